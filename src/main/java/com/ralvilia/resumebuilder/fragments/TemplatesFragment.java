/*
 * Shows every template image from SetTemplateActivity.templateImage as a two-column grid of
 * numbered thumbnails, with the resume's name as the title. Tapping a thumbnail opens
 * GeneratePdfFragment with that template's zero-based index. The preview menu item instead opens
 * TemplatePreview to swipe through the templates. Both navigations replace the content frame and
 * go on the back stack, so back returns to the grid.
 */
package com.ralvilia.resumebuilder.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TemplatesFragment extends Fragment {
    View view;
    RecyclerView grid_template_recycler;

    public TemplatesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_grid_view_template, container, false);
        // Needed for onCreateOptionsMenu below to be called and add the preview item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // set data and list adapter
        final List<Integer> templateImages = new ArrayList<>();
        for (int i : SetTemplateActivity.templateImage) {
            templateImages.add(i);
        }
        RelativeLayout ad_View = view.findViewById(R.id.ad_View);
        // Same title rule as TemplatePreview: the custom toolbar text when SetTemplateActivity has
        // one, the action bar otherwise.
        if (SetTemplateActivity.title_toolbar != null) {
            SetTemplateActivity.title_toolbar.setText(ResumeDetailActivity.resumeName);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(ResumeDetailActivity.resumeName);
        }
        grid_template_recycler = view.findViewById(R.id.grid_template_recycler);
        // Fixed size is set because the item count only depends on templateImages, which never
        // changes after it is built here.
        grid_template_recycler.setHasFixedSize(true);
        // Two columns, so with five templates the last one sits alone in the third row.
        grid_template_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.template_grid_viewholder, null));
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                // Labels are one-based, so position 0 becomes template number 1, matching the
                // numbers TemplatePreview shows in its titles.
                gridViewHolder.name_template.setText(getActivity().getString(R.string.template_name, position + 1));
                // Glide loads the drawable id, scales it to fit inside the image view, and caches
                // it with DiskCacheStrategy.ALL.
                Glide.with(TemplatesFragment.this.getActivity())
                        .load(templateImages.get(position))    // drawable resource id of the template preview
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gridViewHolder.image_template);
                gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time; since the grid never changes after it
                        // is built, it matches the tapped thumbnail.
                        CallFragment(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return templateImages.size();
            }
        };
        grid_template_recycler.setAdapter(adapter);
    }

    /**
     * Hands the zero-based grid index to GeneratePdfFragment under
     * SetTemplateActivity.templateSelectposition.
     */
    private void CallFragment(final int position) {
        Fragment pdfGenerateFragment = new GeneratePdfFragment();
        Bundle args = new Bundle();
        args.putInt(SetTemplateActivity.templateSelectposition, position);
        pdfGenerateFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four-argument form also sets the animations used when the back stack pops back to
        // this grid.
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        fragmentTransaction.addToBackStack(GeneratePdfFragment.class.getName());
        fragmentTransaction.replace(R.id.content_frame, pdfGenerateFragment);
        fragmentTransaction.commit();
    }

    /**
     * Row holder for the grid, adding the template image and its number label to the base
     * ViewHolder.
     */
    public class GridViewHolder extends ViewHolder {
        ImageView image_template;
        TextView name_template;

        public GridViewHolder(View itemView) {
            super(itemView);
            image_template = itemView.findViewById(R.id.image_template);
            name_template = itemView.findViewById(R.id.name_template);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_detail_activity, menu);
        // The shared menu resource is inflated and the preview item is explicitly made visible
        // here.
        menu.findItem(R.id.action_preview).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        if (item.getItemId() == R.id.action_preview) {
            // Calls the no-argument overload, which opens the preview rather than a PDF.
            CallFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * TemplatePreview is created without arguments, so it takes its start page from a
     * currentPosition of 0. It is registered under the tag "lastSMSFragment" and put on the back
     * stack so back returns to the grid.
     */
    private void CallFragment() {
        TemplatePreview templatePreview = new TemplatePreview();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.addToBackStack(TemplatePreview.class.getName());
        fragmentTransaction.replace(R.id.content_frame, templatePreview, "lastSMSFragment");
        fragmentTransaction.commit();
    }
}
