/*
 * Shows the work experience entries of the resume in ResumeDetailActivity.id as a list, and swaps
 * to a form to add or edit one. The fragment switches between work_list_layout and
 * work_detail_layout, hiding the activity's bottom_layout while the form is open and showing it
 * again with the list. Rows come from RealmController.getWorkExpData through an inline
 * RecyclerView adapter. Both the add button and a row's edit button lead into addWorkExp, whose
 * save button passes the form values and that adapter to RealmController.setAndUpdateWorkExpData.
 * Views are looked up in onActivityCreated, so they exist only after onCreateView has inflated
 * view.
 */
package com.ralvilia.resumebuilder.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.models.WorkExperienceData;
import com.ralvilia.resumebuilder.utils.AllDialog;
import com.ralvilia.resumebuilder.utils.DatepickerDialog;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import io.realm.RealmList;

public class WorkExpDetail extends Fragment {

    /**
     * Root view inflated in onCreateView. Every findViewById in this class runs against it.
     */
    View view;
    ImageView add_work_exp_detail_btn;
    EditText et_role;
    EditText et_cmnp_name;
    EditText et_designation;
    EditText et_from;
    EditText et_to;
    ImageView help;

    /**
     * Holds rb_current and rb_perviosly. The checked button decides whether et_to can be edited,
     * and its label becomes the saved job status.
     */
    RadioGroup exp_status;
    RecyclerView work_exp_list_recycler;
    /**
     * Entries of the current resume that the adapter built in setupRecycler reads by position for
     * binding and counting.
     */
    RealmList<WorkExperienceData> workExperienceDataRealmList;
    /**
     * The list screen and the form share the fragment. Every flow below sets one of them visible
     * and the other gone.
     */
    private LinearLayout work_list_layout;
    RelativeLayout work_detail_layout;
    private LinearLayout btn_back;
    private AlertDialog alertDialogAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_work_exp_det, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        add_work_exp_detail_btn = view.findViewById(R.id.add_work_exp_detail_btn);
        et_cmnp_name = view.findViewById(R.id.et_cmnp_name);
        et_designation = view.findViewById(R.id.et_designation);
        et_role = view.findViewById(R.id.et_role);
        et_from = view.findViewById(R.id.et_from);
        et_to = view.findViewById(R.id.et_to);
        help = view.findViewById(R.id.help);
        // Each date field opens its own DatepickerDialog on click, bound to that same EditText.
        et_from.setOnClickListener(new DatepickerDialog(getActivity(), et_from, 1));
        et_to.setOnClickListener(new DatepickerDialog(getActivity(), et_to, 1));
        exp_status = view.findViewById(R.id.exp_status);
        work_list_layout = view.findViewById(R.id.work_list_layout);
        work_detail_layout = view.findViewById(R.id.work_detail_layout);
        btn_back = view.findViewById(R.id.btn_back);
        // Start on the list with the bottom bar shown. The form opens only through add or edit.
        work_list_layout.setVisibility(View.VISIBLE);
        work_detail_layout.setVisibility(View.GONE);
        // Only a ResumeDetailActivity host has its bottom_layout toggled. Under any other host
        // this step is skipped.
        if (getActivity() instanceof ResumeDetailActivity) {
            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
        }

        add_work_exp_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                work_list_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                }
                work_detail_layout.setVisibility(View.VISIBLE);
                // false selects the new-entry path. addWorkExp reads position itself only when val
                // is true, but it still forwards this 0 to setAndUpdateWorkExpData.
                addWorkExp(false, 0);
            }
        });

        // Back leaves the form without saving. Typed text stays in the fields until addWorkExp
        // refills or clears them on the next open.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                work_list_layout.setVisibility(View.VISIBLE);
                work_detail_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter created here is the one later handed to RealmController on save and delete,
        // so it must exist before either can run.
        setupRecycler();
    }

    /**
     * Fills the form and wires its listeners. val true edits the entry at position, false clears
     * the form for a new one, its role set to the objective. Listeners are set again on each call
     * and replace the earlier ones, so the save button always captures the latest val and
     * position.
     */
    private void addWorkExp(final boolean val, final int position) {


        // Prefills et_role with the resume's objective. On the edit path below, the entry's own
        // job role then overwrites it.
        setObjective();

        // Marking current fills et_to with the till-today string and locks it. Marking previously
        // unlocks et_to, empties it and restores the hint.
        exp_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.rb_current) {
                    // getContext() is null while the fragment is detached. In this branch the
                    // resulting exception is caught and printed instead of propagating.
                    try {
                        et_to.setText(getContext().getString(R.string.details_work_exp_till_today));
                        et_to.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (checkedId == R.id.rb_perviosly) {
                    et_to.setEnabled(true);
                    et_to.setText("");
                    et_to.setHint(getContext().getString(R.string.details_work_exp_to));
                }

            }
        });

        // Edit path: load the stored entry of this resume at the row position and copy its fields
        // into the form.
        if (val) {
            WorkExperienceData workExperienceDatas = RealmController.with(this)
                    .getWorkExpDataById(ResumeDetailActivity.id, position);
            et_cmnp_name.setText(workExperienceDatas.getCompanyName());
            et_designation.setText(workExperienceDatas.getDesignation());
            et_role.setText(workExperienceDatas.getJobRole());
            et_from.setText(workExperienceDatas.getFromDate());
            // A status equal to details_work_exp_proviosly selects the previously button and shows
            // the saved end date. Any other status is treated as current.
            if (workExperienceDatas.getJobStatus().equals(getString(R.string.details_work_exp_proviosly))) {
                ((RadioButton) view.findViewById(R.id.rb_perviosly)).setChecked(true);
                et_to.setText(workExperienceDatas.getToDate());
                et_to.setEnabled(true);
            } else {
                et_to.setText("Till Today");
                ((RadioButton) view.findViewById(R.id.rb_current)).setChecked(true);
                et_to.setEnabled(false);
            }
        } else {
            // New-entry path: only these four fields are cleared. et_role keeps the objective from
            // setObjective, and the radio group keeps its last choice.
            et_cmnp_name.setText("");
            et_designation.setText("");
            et_from.setText("");
            et_to.setText("");
        }
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Company name and designation are required, checked in that order. The first
                // blank field is focused and stops the save. Blank means empty after trim, so
                // input of only spaces fails.
                if (et_cmnp_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Company Name", Toast.LENGTH_SHORT).show();
                    et_cmnp_name.requestFocus();
                } else if (et_designation.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Designation", Toast.LENGTH_SHORT).show();
                    et_designation.requestFocus();
                } else {

                    // Passes the adapter, the add-or-edit flag, the position, the resume id and
                    // the trimmed field values to RealmController. Dates and role may be empty.
                    // The last argument is the label text of the currently checked radio button.
                    RealmController.with(WorkExpDetail.this).setAndUpdateWorkExpData(work_exp_list_recycler.getAdapter(), val, position, ResumeDetailActivity.id
                            , et_cmnp_name.getText().toString().trim()
                            , et_designation.getText().toString().trim()
                            , et_from.getText().toString().trim()
                            , et_to.getText().toString().trim()
                            , et_role.getText().toString().trim()
                            , ((RadioButton) view.findViewById(exp_status.getCheckedRadioButtonId())).getText().toString());

                    // The list comes back only after a save passes both checks. On a failed check
                    // the form stays open.
                    work_list_layout.setVisibility(View.VISIBLE);
                    work_detail_layout.setVisibility(View.GONE);
                    if (getActivity() instanceof ResumeDetailActivity) {
                        ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // The help icon passes the addJobSummary string array and et_role to
        // AllDialog.OpenDialogList.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AllDialog().OpenDialogList(getActivity()
                        , getActivity().getResources().getStringArray(R.array.addJobSummary), et_role);
            }
        });
    }

    /**
     * Reads the objective saved for ResumeDetailActivity.id and puts it into the role field as its
     * default text.
     */
    private void setObjective() {

        String objective = RealmController.with(this).getObjective(ResumeDetailActivity.id);
        et_role.setText(objective);

    }

    /**
     * Loads the entries of ResumeDetailActivity.id and attaches a vertical adapter over them. Each
     * row shows company name and designation, with edit and delete buttons.
     */
    private void setupRecycler() {
        workExperienceDataRealmList = RealmController.with(this).getWorkExpData(ResumeDetailActivity.id);
        work_exp_list_recycler = view.findViewById(R.id.workexp_list);
        work_exp_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        work_exp_list_recycler.setNestedScrollingEnabled(false);
        work_exp_list_recycler.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.all_list_viewholder, null));

            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                // Company name fills holder.name and designation fills holder.nameEdu for the
                // entry at this position.
                holder.name.setText(workExperienceDataRealmList.get(position).getCompanyName());
                holder.nameEdu.setText(workExperienceDataRealmList.get(position).getDesignation());


                // Listeners are set on every bind, so a recycled holder's earlier listeners are
                // replaced with ones for its new row.
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        work_list_layout.setVisibility(View.GONE);
                        work_detail_layout.setVisibility(View.VISIBLE);
                        if (getActivity() instanceof ResumeDetailActivity) {
                            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                        }
                        // getAdapterPosition is read at click time rather than the bound position,
                        // so the row still maps to its current place after items shift.
                        addWorkExp(true, holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                .setTitle("Delete Work Experience")
                                .setMessage("Are you sure you want to delete?")
                                .setPositiveButton(getResources()
                                        .getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // RealmController receives the adapter, the resume id and
                                        // the row position, read at the moment delete is
                                        // confirmed.
                                        RealmController.with(WorkExpDetail.this).
                                                deleteWorkExpDataById(work_exp_list_recycler.getAdapter(), ResumeDetailActivity.id, holder.getAdapterPosition());

                                    }
                                })
                                .setNeutralButton(getResources()
                                        .getText(R.string.action_cancle), null)
                                .show();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count follows the size of the list loaded in setupRecycler.
                return workExperienceDataRealmList.size();
            }
        });
    }

    /**
     * This can run before onActivityCreated has assigned the layouts, so each one is null-checked.
     * When the fragment becomes visible, any open form is dropped and the list is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (work_list_layout != null) {
                work_list_layout.setVisibility(View.VISIBLE);
            }
            if (work_detail_layout != null) {
                work_detail_layout.setVisibility(View.GONE);
            }
            // The bar that an open form hid comes back with the list.
            if (getActivity() instanceof ResumeDetailActivity) {
                ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
