/*
 * Shows the project entries of the resume whose id is held in ResumeDetailActivity.id, in one of
 * two modes inside the same view. In list mode, a RecyclerView shows each project's title and role
 * with edit and delete buttons. In form mode, the entry fields show and the activity's
 * bottom_layout is hidden. Add opens an empty form and edit opens a filled one. Both go through
 * addProjectDetail, whose save button hands the values and the list's adapter to RealmController
 * and then returns to list mode. Delete asks for confirmation first, and the back button leaves
 * the form without saving.
 */
package com.ralvilia.resumebuilder.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.models.ProjectDetailData;
import com.ralvilia.resumebuilder.utils.DatepickerDialog;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import io.realm.RealmList;

public class ProjectDetail extends Fragment {
    ImageView add_project_detail_btn;
    EditText et_project_title, et_project_role, et_project_duration_from, et_project_duration_to, et_project_teamsize, et_project_detail;
    /**
     * Fetched once in setupRecycler. The adapter reads rows and the item count from this list at
     * bind time.
     */
    RealmList<ProjectDetailData> projectDetailDataRealmList;
    RecyclerView projectdetail_list_recycler;
    private LinearLayout project_list_layout;
    RelativeLayout project_detail_layout;
    private LinearLayout btn_back;
    private AlertDialog alertDialogAdd;


    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_project_det, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        add_project_detail_btn = view.findViewById(R.id.add_project_detail_btn);
        et_project_title = view.findViewById(R.id.et_project_title);
        et_project_detail = view.findViewById(R.id.et_project_detail);
        et_project_role = view.findViewById(R.id.et_project_role);
        et_project_duration_from = view.findViewById(R.id.et_from);
        et_project_duration_to = view.findViewById(R.id.et_to);
        et_project_teamsize = view.findViewById(R.id.et_project_teamsize);
        project_list_layout = view.findViewById(R.id.project_list_layout);
        project_detail_layout = view.findViewById(R.id.project_detail_layout);
        btn_back = view.findViewById(R.id.btn_back);
        // The page always opens in list mode, with the activity's bottom bar shown. Each switch
        // below changes the same three views together.
        project_list_layout.setVisibility(View.VISIBLE);
        project_detail_layout.setVisibility(View.GONE);
        if (getActivity() instanceof ResumeDetailActivity) {
            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
        }

        add_project_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                project_list_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                }
                project_detail_layout.setVisibility(View.VISIBLE);
                // false marks a new entry, so the position argument is not used for loading.
                addProjectDetail(false, 0);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back drops whatever was typed in the form without saving it.
                project_list_layout.setVisibility(View.VISIBLE);
                project_detail_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        setupRecycler();
    }

    /**
     * With val true, the fields are filled from the stored entry at position. With val false, they
     * are cleared for a new entry. Each call installs a new listener on btn_save, so a save always
     * uses the val and position of the latest call.
     */
    private void addProjectDetail(final boolean val, final int position) {
        if (val) {
            ProjectDetailData projectDetailData = RealmController.with(this).getProjectDataById(ResumeDetailActivity.id, position);
            et_project_title.setText(projectDetailData.getProjectTitle());
            et_project_detail.setText(projectDetailData.getProjectDetails());
            et_project_role.setText(projectDetailData.getRole());
            et_project_duration_from.setText(projectDetailData.getDuartionFrom());
            et_project_duration_to.setText(projectDetailData.getDuartionTo());
            et_project_teamsize.setText(projectDetailData.getTeamSize());

        } else {
            et_project_detail.setText("");
            et_project_title.setText("");
            et_project_duration_from.setText("");
            et_project_duration_to.setText("");
            et_project_role.setText("");
            et_project_teamsize.setText("");
        }
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is the only required field. The others may be saved as empty strings.
                if (et_project_title.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter project Title", Toast.LENGTH_SHORT).show();
                    et_project_title.requestFocus();
                } else {
                    // The adapter is passed along with the captured edit flag and position. Every
                    // value is trimmed before storing.
                    RealmController.with(ProjectDetail.this).setAndUpdateProjectData(projectdetail_list_recycler.getAdapter(), val, position, ResumeDetailActivity.id, et_project_title.getText().toString().trim(), et_project_detail.getText().toString().trim(), et_project_role.getText().toString().trim(), et_project_duration_from.getText().toString().trim(), et_project_duration_to.getText().toString().trim(), et_project_teamsize.getText().toString().trim());
                    project_list_layout.setVisibility(View.VISIBLE);
                    project_detail_layout.setVisibility(View.GONE);
                    if (getActivity() instanceof ResumeDetailActivity) {
                        ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Both duration fields open a date picker on tap and receive the chosen date.
        et_project_duration_from.setOnClickListener(new DatepickerDialog(getActivity(), et_project_duration_from, 1));
        et_project_duration_to.setOnClickListener(new DatepickerDialog(getActivity(), et_project_duration_to, 1));
    }

    private void setupRecycler() {
        // Loads the project list for the current resume id.
        projectDetailDataRealmList = RealmController.with(this).getProjectData(ResumeDetailActivity.id);
        projectdetail_list_recycler = view.findViewById(R.id.projectdetail_list);
        projectdetail_list_recycler.setNestedScrollingEnabled(false);
        projectdetail_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        projectdetail_list_recycler.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.all_list_viewholder, null));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                // Each row shows the project title in name and the role in nameEdu.
                holder.name.setText(projectDetailDataRealmList.get(position).getProjectTitle());
                holder.nameEdu.setText(projectDetailDataRealmList.get(position).getRole());
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        project_list_layout.setVisibility(View.GONE);
                        project_detail_layout.setVisibility(View.VISIBLE);
                        if (getActivity() instanceof ResumeDetailActivity) {
                            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                        }
                        // getAdapterPosition is read at click time, not the position bound
                        // earlier, so the index stays correct after rows above were added or
                        // removed.
                        addProjectDetail(true, holder.getAdapterPosition());
                        // Rebinds every row.
                        notifyDataSetChanged();
                    }
                });
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                .setTitle("Delete Project Detail")
                                .setMessage("Are you sure you want to delete?")
                                .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The index is read when the delete is confirmed. Cancel
                                        // closes the dialog and nothing else happens.
                                        RealmController.with(ProjectDetail.this).deleteProjectDataById(projectdetail_list_recycler.getAdapter(), ResumeDetailActivity.id, holder.getAdapterPosition());
                                    }
                                })
                                .setNeutralButton(getResources().getText(R.string.action_cancle), null)
                                .show();
                    }
                });

            }

            @Override
            public int getItemCount() {
                // The row count follows the size of the fetched list.
                return projectDetailDataRealmList.size();
            }
        });
    }

    /**
     * Each return to this page shows the list, not a half-edited form. The views are null until
     * onActivityCreated has run. The bottom bar that the form hid is shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (project_list_layout != null) {
                project_list_layout.setVisibility(View.VISIBLE);
            }
            if (project_detail_layout != null) {
                project_detail_layout.setVisibility(View.GONE);
            }
            if (getActivity() instanceof ResumeDetailActivity) {
                ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
            }
        }
    }

}
