package com.ralvilia.resumebuilder.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.fragments.TemplatesFragment;

/**
 * Hosts the template screens in content_frame: the grid (TemplatesFragment) first, then the
 * preview pager and the PDF screen, which those fragments put on the back stack (back pops them,
 * as the activity does by default). The fragments write their titles into the static
 * title_toolbar.
 */
public class SetTemplateActivity extends AppCompatActivity {
    /**
     * Argument key of the 0-based template index given to GeneratePdfFragment.
     */
    public static final String templateSelectposition = "templateSelectposition";
    public static TextView title_toolbar;
    /**
     * Preview of each template, in template order: index 0 is resume1.
     */
    public static int[] templateImage = {
            R.drawable.template_preview_1,
            R.drawable.template_preview_2,
            R.drawable.template_preview_3,
            R.drawable.template_preview_4,
            R.drawable.template_preview_5,
            R.drawable.template_preview_6,
            R.drawable.template_preview_7,
            R.drawable.template_preview_8,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_template);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title_toolbar = findViewById(R.id.title_toolbar);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new TemplatesFragment())
                .commit();
    }
}
