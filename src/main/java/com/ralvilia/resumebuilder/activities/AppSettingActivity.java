/*
 * Sets up a settings screen whose toolbar shows no title or elevation but has an Up arrow, and
 * routes clicks on the adsPrivacyPolicy text view to the local showDialog method. The context
 * field is set to this activity during onCreate.
 */
package com.ralvilia.resumebuilder.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;

public class AppSettingActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        context = AppSettingActivity.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        TextView mAdsPrivacyPolicy = findViewById(R.id.adsPrivacyPolicy);
        mAdsPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();

            }
        });
    }

    private void showDialog() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing before delegating makes the Up arrow always close this screen, whatever the
        // superclass navigation then does.
        finish();
        return super.onSupportNavigateUp();
    }
}
