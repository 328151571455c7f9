/*
 * Hosts the multi-step resume editor. Eight form fragments sit in a fixed order in a pager that
 * cannot be swiped, with a tab strip above it, and the user moves forward with the Next button.
 * The resume id and name come from the launching intent and are stored in public static fields.
 * onCreate links the tab layout to the pager before setupViewPager attaches the adapter, so the
 * tabs are built from that adapter. createTabIcons runs after that because it looks tabs up by
 * index. On the last page, Print takes the place of Next.
 */
package com.ralvilia.resumebuilder.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.adapters.ViewPagerAdapter;
import com.ralvilia.resumebuilder.fragments.Declaration;
import com.ralvilia.resumebuilder.fragments.EducationDetails;
import com.ralvilia.resumebuilder.fragments.ObjectiveDetails;
import com.ralvilia.resumebuilder.fragments.OtherDetails;
import com.ralvilia.resumebuilder.fragments.PersonalDetails;
import com.ralvilia.resumebuilder.fragments.ProjectDetail;
import com.ralvilia.resumebuilder.fragments.ReferencesDetail;
import com.ralvilia.resumebuilder.fragments.WorkExpDetail;
import com.ralvilia.resumebuilder.utils.MyViewPager;

public class ResumeDetailActivity extends AppCompatActivity {

    /**
     * One icon per tab, in the same order as the fragments added in setupViewPager; createTabIcons
     * reads indexes 0 to 7, so the array must hold eight entries.
     */
    private int[] tabIcons = {
            R.drawable.objective,
            R.drawable.details,
            R.drawable.education,
            R.drawable.work,
            R.drawable.project,
            R.drawable.others,

            R.drawable.references,
            R.drawable.declaration,
    };
    private TabLayout tabLayout;
    private MyViewPager viewPager;
    ViewPagerAdapter adapter;
    public Button next, save, print;
    public static boolean isPagingEnabled = false;

    public LinearLayout back;
    public LinearLayout bottom_layout;
    public static String resumeName,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_detail);

        // Both values are read with keys from MyApp and overwrite the static fields each time this
        // screen opens, so they always refer to the most recently opened resume.
        id=getIntent().getStringExtra(MyApp.id);
        resumeName =getIntent().getStringExtra(MyApp.name);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.title_toolbar);
        title.setText(resumeName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setElevation(0);
        next = findViewById(R.id.btn_next);
        print = findViewById(R.id.btn_print);
        back = findViewById(R.id.btn_back);
        bottom_layout = findViewById(R.id.bottom_layout);
        viewPager = findViewById(R.id.container);


        tabLayout = findViewById(R.id.tabs);
        // Linking before any adapter exists works because setupWithViewPager listens for adapter
        // changes and rebuilds the tabs when setupViewPager sets one.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        next.setVisibility(View.VISIBLE);

        createTabIcons();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps from the pager's current item rather than a stored index, so the next page
                // stays correct however the current page was reached.
                selectFragment(viewPager.getCurrentItem());
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {


                // Index 7 is the Declaration page, the last of the eight; there Print replaces
                // Next, and moving to any other page restores Next.
                if (i == 7) {
                    next.setVisibility(View.GONE);
                    print.setVisibility(View.VISIBLE);
                } else {
                    print.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Swiping between forms is switched off through MyViewPager, so the user moves between
        // pages through setCurrentItem calls such as the one in selectFragment.
        viewPager.setPagingEnabled(false);


    }

    /**
     * Moves from the given page to the next one with animation; for example, from page 2 it goes
     * to page 3, and ViewPager keeps any request past the end on the last page.
     */
    public void selectFragment(int position) {
        if (position < adapter.getCount())
            viewPager.setCurrentItem(position + 1, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the event; it still goes on to the default handling.
        Log.i("PersonalInfo", "onTouchEvent: ");
        return super.onTouchEvent(event);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves the same as the system Back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Fragments are added in display order, which must match tabIcons and the index 7 check in the
     * page listener. Tabs exist only once the adapter is attached, so the custom_tab views are set
     * after setAdapter. Any exception is printed and onCreate carries on.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new ObjectiveDetails(), getString(R.string.objective));
            adapter.addFrag(new PersonalDetails(), getString(R.string.perosnal_detail));
            adapter.addFrag(new EducationDetails(), getString(R.string.education_detail));
            adapter.addFrag(new WorkExpDetail(), getString(R.string.work_exp_detail));
            adapter.addFrag(new ProjectDetail(), getString(R.string.project_detail));
            adapter.addFrag(new OtherDetails(), getString(R.string.others));

            adapter.addFrag(new ReferencesDetail(), getString(R.string.references));
            adapter.addFrag(new Declaration(), getString(R.string.declartion));

            viewPager.setAdapter(adapter);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tabLayout.getTabAt(i).setCustomView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects all eight tabs to exist, since getTabAt returns null for an index past the tab count
     * and the call on it would throw.
     */
    private void createTabIcons() {


        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
        tabLayout.getTabAt(5).setIcon(tabIcons[5]);
        tabLayout.getTabAt(6).setIcon(tabIcons[6]);
        tabLayout.getTabAt(7).setIcon(tabIcons[7]);
    }
}
