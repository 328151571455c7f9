/*
 * Runs the terms screen. Each of the two link texts starts a view intent on a fixed address and
 * leaves this screen open behind it. The accept button stores the acceptance, starts the main
 * screen and then closes this one.
 */
package com.ralvilia.resumebuilder.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.utils.AppPref;

/**
 * Terms screen shown until the user accepts them. The links open the privacy policy and the terms
 * of service; Accept stores the acceptance in AppPref and opens the main screen.
 */
public class CVDisclosure extends AppCompatActivity {
    /**
     * Both addresses are parsed into a Uri again on every tap, not once when the screen is
     * created.
     */
    public static final String strPrivacyUri = "https://example.com/privacy";
    public static final String strTermsUri = "https://example.com/terms";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvdisclosure);

        TextView privacy = findViewById(R.id.tv_privacy_policy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so pressing back from the page that opens
                // returns to the terms.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strPrivacyUri)));
            }
        });

        TextView terms = findViewById(R.id.tv_terms_of_service);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strTermsUri)));
            }
        });

        Button accept = findViewById(R.id.btn_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppPref stores the flag with apply(), which changes the in-memory value at once,
                // so the main screen sees the acceptance even before the file is written; finish()
                // afterwards keeps back from returning here.
                AppPref.setTermsAccept(CVDisclosure.this, true);
                startActivity(new Intent(CVDisclosure.this, ResumeBuilderMainActivity.class));
                finish();
            }
        });
    }
}
