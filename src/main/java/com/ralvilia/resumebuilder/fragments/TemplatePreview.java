/*
 * Shows the resume templates as swipeable pages in a ViewPager fed by TemplatePagerAdapter,
 * starting on the page given by the "pos" argument. While the pages scroll, the title shows the
 * sample name for the current page number. The generate button replaces the content frame with
 * GeneratePdfFragment for the page currently shown, putting it on the back stack.
 */
package com.ralvilia.resumebuilder.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.adapters.TemplatePagerAdapter;

public class TemplatePreview extends Fragment {
    /**
     * One-based page number taken from the "pos" argument; it stays 0 when no arguments are set.
     */
    int currentPosition;

    public TemplatePreview() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_template_preview, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TemplatePagerAdapter adapter = new TemplatePagerAdapter(getActivity());
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("pos");
        }
        final ViewPager mViewPager = getView().findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);
        // Converts the one-based number to the pager's zero-based index, so a "pos" of 3 opens the
        // third page (index 2).
        mViewPager.setCurrentItem(currentPosition - 1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (SetTemplateActivity.title_toolbar != null){
                    // i is the zero-based page index, so index 0 is titled with template number 1.
                    // The title goes to SetTemplateActivity's toolbar text when present and to the
                    // action bar otherwise.
                    SetTemplateActivity.title_toolbar.setText("Sample " +getActivity().getString(R.string.template_name, i+1));
                }else
                {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Sample " +getActivity().getString(R.string.template_name, i+1));
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Button generate_pdf = getView().findViewById(R.id.generate_pdf);
        generate_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current zero-based pager index is what GeneratePdfFragment receives.
                CallFragment(mViewPager.getCurrentItem());
            }
        });



    }

    private void CallFragment(int position) {
        Fragment pdfGenerateFragment = new GeneratePdfFragment();
        Bundle args = new Bundle();
        // Stored under SetTemplateActivity.templateSelectposition, the same key TemplatesFragment
        // uses for its grid position.
        args.putInt(SetTemplateActivity.templateSelectposition, position);
        pdfGenerateFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // On the back stack so pressing back returns to this preview; only enter and exit
        // animations are set, so popping back runs without them.
        fragmentTransaction.addToBackStack(GeneratePdfFragment.class.getName());
        fragmentTransaction.replace(R.id.content_frame, pdfGenerateFragment);
        fragmentTransaction.commit();
    }
}
