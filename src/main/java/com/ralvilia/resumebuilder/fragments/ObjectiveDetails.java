/*
 * Shows the resume's career objective in an editor, filled from Realm once the view is ready and
 * written back whenever the page stops being visible. A picker dialog of stock objectives can fill
 * the editor, reached either from the list icon or from the matching options-menu item. The clear
 * icon empties the editor.
 */
package com.ralvilia.resumebuilder.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.utils.AllDialog;

public class ObjectiveDetails extends Fragment implements View.OnClickListener {
    String TAG = "ObjectiveDetails";
    ImageView btn_add_obj, clear;
    EditText add_objective_et;
    Button next;
    View view;
    ViewPager viewPager;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_objective_det, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu below to be called. A menu item whose id is
        // add_objective_list opens the same picker as the icon.
        setHasOptionsMenu(true);
        add_objective_et = view.findViewById(R.id.add_objective);
        btn_add_obj = view.findViewById(R.id.add_objective_list);
        clear = view.findViewById(R.id.clear);
        next = view.findViewById(R.id.btn_next);
        viewPager = getActivity().findViewById(R.id.pager);
        btn_add_obj.setOnClickListener(this);
        clear.setOnClickListener(this);
        // Loads only after the widgets have been found, because setObjective writes into
        // add_objective_et.
        setObjective();

    }

    private void setObjective() {
        add_objective_et.setText(RealmController.with(this).getObjective(ResumeDetailActivity.id));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, when the pager may already report visibility, so
        // nothing is saved at that point.
        if (!isVisibleToUser && getView() != null) {
            // This fragment is no longer visible: save the objective
            RealmController.with(this).setObjective(ResumeDetailActivity.id, add_objective_et.getText().toString());
        }
    }

    // Back or an app switch leaves the page without the hint turning false, so the objective is
    // saved here as well.
    @Override
    public void onPause() {
        super.onPause();
        RealmController.with(this).setObjective(ResumeDetailActivity.id, add_objective_et.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_objective_list:
                // The dialog receives the editor so that a chosen objective from
                // R.array.addCareerObjective ends up in it.
                new AllDialog().OpenDialogList(getActivity(), getActivity().getResources().getStringArray(R.array.addCareerObjective), add_objective_et);
                break;
            case R.id.clear:
                add_objective_et.setText("");
                break;

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.more, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // This menu id is the same as the icon's view id, so both the click handler and the
            // menu open the same dialog.
            case R.id.add_objective_list:
                new AllDialog().OpenDialogList(getActivity(), getActivity().getResources().getStringArray(R.array.addCareerObjective), add_objective_et);
                return true;

        }

        // Other items go to the default handling, which returns false so the host can still handle
        // them.
        return super.onOptionsItemSelected(item);
    }
}
