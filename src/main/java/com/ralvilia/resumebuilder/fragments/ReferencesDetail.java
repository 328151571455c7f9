/*
 * Manages the references attached to the resume identified by ResumeDetailActivity.id, using one
 * layout that holds a list pane and a form pane, only one of which is shown at a time. The list is
 * read once from RealmController into referencesDataRealmList. A RecyclerView adapter binds each
 * entry's company and person name and offers edit and delete. The add button and each row's edit
 * button open the same form through addReferences, which blanks or prefills the fields and wires
 * the save button to write through RealmController. Whenever the form shows, the host's bottom bar
 * is hidden, and it returns whenever the list is shown again.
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
import com.ralvilia.resumebuilder.models.ReferencesData;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import io.realm.RealmList;

public class ReferencesDetail extends Fragment {
    /**
     * Root view saved in onCreateView. onActivityCreated, addReferences and setupRecycler look up
     * their views through it, so they depend on onCreateView having run first.
     */
    View view;
    ImageView ref_detail_btn;
    EditText et_ref_name, et_ref_cmpny_name, et_ref_designation, et_ref_emailid, et_ref_mono;
    RecyclerView refdetail_list_recycler;
    RelativeLayout ref_detail_layout;
    private LinearLayout ref_list_layout, btn_back;
    private AlertDialog alertDialogAdd;
    /**
     * Fetched in setupRecycler and read directly by the adapter for every row and for its item
     * count.
     */
    RealmList<ReferencesData> referencesDataRealmList;

    public ReferencesDetail() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_references_det, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ref_detail_btn = view.findViewById(R.id.ref_detail_btn);
        et_ref_name = view.findViewById(R.id.et_ref_name);
        et_ref_cmpny_name = view.findViewById(R.id.et_ref_cmpny_name);
        et_ref_designation = view.findViewById(R.id.et_ref_designation);
        et_ref_emailid = view.findViewById(R.id.et_ref_emailid);
        et_ref_mono = view.findViewById(R.id.et_ref_mono);
        ref_list_layout = view.findViewById(R.id.ref_list_layout);
        ref_detail_layout = view.findViewById(R.id.ref_detail_layout);
        btn_back = view.findViewById(R.id.btn_back);

        // Starts on the list pane with the bottom bar visible, the same state that back, save and
        // becoming visible restore.
        ref_list_layout.setVisibility(View.VISIBLE);
        ref_detail_layout.setVisibility(View.GONE);
        // The bottom bar is only touched when the host is ResumeDetailActivity, so any other host
        // keeps its layout unchanged.
        if(getActivity() instanceof ResumeDetailActivity){
            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
        }

        ref_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref_list_layout.setVisibility(View.GONE);
                if(getActivity() instanceof ResumeDetailActivity){
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                }
                ref_detail_layout.setVisibility(View.VISIBLE);
                // Opening the form for a new entry: false makes addReferences clear every field,
                // and the 0 position is only carried into the save call.
                addReferences(false,0);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves the form without saving; whatever was typed stays in the fields
                // until addReferences next clears or prefills them.
                ref_list_layout.setVisibility(View.VISIBLE);
                ref_detail_layout.setVisibility(View.GONE);
                if(getActivity() instanceof ResumeDetailActivity){
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // setupRecycler assigns refdetail_list_recycler, whose adapter the later save and delete
        // calls hand to RealmController.
        setupRecycler();
    }

    /**
     * val selects edit mode (true) or add mode (false). position is the row index in the list and
     * is used with ResumeDetailActivity.id both to load the entry and to tell RealmController
     * which entry to update.
     */
    private void addReferences(final boolean val, final int position) {
        if (val) {
            // In edit mode the stored values are copied into the form; for example, editing the
            // second row loads the entry at position 1.
            ReferencesData referencesData = RealmController.with(ReferencesDetail.this).getRefDataById(ResumeDetailActivity.id, position);
            et_ref_name.setText(referencesData.getRefName());
            et_ref_cmpny_name.setText(referencesData.getRefCompanyName());
            et_ref_designation.setText(referencesData.getRefDesignation());
            et_ref_emailid.setText(referencesData.getRefEmailId());
            et_ref_mono.setText(referencesData.getRefContactNo());
        } else {
            et_ref_name.setText("");
            et_ref_cmpny_name.setText("");
            et_ref_designation.setText("");
            et_ref_emailid.setText("");
            et_ref_mono.setText("");
        }
        // setOnClickListener replaces any listener from an earlier call, so the save button always
        // acts with the val and position of the form's most recent opening.
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only name and company name are required, checked in that order after trimming. A
                // name of just spaces is rejected and focus moves to the first empty required
                // field; designation, email and number may be empty.
                if (et_ref_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
                    et_ref_name.requestFocus();
                } else if (et_ref_cmpny_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Company Name", Toast.LENGTH_SHORT).show();
                    et_ref_cmpny_name.requestFocus();
                } else {
                    // All five values are trimmed before storage and passed along with the
                    // adapter, mode, position and resume id. The form closes only after this call
                    // returns.
                    RealmController.with(ReferencesDetail.this).setAndUpdateRefData(refdetail_list_recycler.getAdapter(), val, position, ResumeDetailActivity.id, et_ref_name.getText().toString().trim(), et_ref_cmpny_name.getText().toString().trim(), et_ref_designation.getText().toString().trim(), et_ref_emailid.getText().toString().trim(), et_ref_mono.getText().toString().trim());
                    ref_list_layout.setVisibility(View.VISIBLE);
                    ref_detail_layout.setVisibility(View.GONE);
                    if(getActivity() instanceof ResumeDetailActivity){
                        ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setupRecycler() {
        // Loads the references of the current resume once; the adapter below keeps reading this
        // same list.
        referencesDataRealmList = RealmController.with(this).getRefData(ResumeDetailActivity.id);

        refdetail_list_recycler = view.findViewById(R.id.refdetail_list);
        refdetail_list_recycler.setNestedScrollingEnabled(false);
        refdetail_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.all_list_viewholder, null));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                // Rows show the company name in name and the person's name in nameEdu.
                holder.name.setText(referencesDataRealmList.get(position).getRefCompanyName());
                holder.nameEdu.setText(referencesDataRealmList.get(position).getRefName());
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ref_list_layout.setVisibility(View.GONE);
                        ref_detail_layout.setVisibility(View.VISIBLE);
                        if(getActivity() instanceof ResumeDetailActivity){
                            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                        }
                        // getAdapterPosition is read at click time rather than using the position
                        // captured at bind time, so the row's current index is used if the list
                        // shifted since binding.
                        addReferences(true, holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Deletion asks for confirmation first. The cancel button has no listener
                       // and only closes the dialog, while the delete button passes the row's
                       // position at confirm time to RealmController together with the adapter.
                       new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                .setTitle("Delete Reference Detail")
                                .setMessage("Are you sure you want to delete?")
                                .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        RealmController.with(ReferencesDetail.this).deleteRefDataById(refdetail_list_recycler.getAdapter(),ResumeDetailActivity.id, holder.getAdapterPosition());
                                    }
                                })
                                .setNeutralButton(getResources().getText(R.string.action_cancle), null)
                                .show();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Row count follows the size of referencesDataRealmList at each call.
                return referencesDataRealmList.size();
            }
        };
        refdetail_list_recycler.setAdapter(adapter);
    }

    /**
     * Each time the page becomes visible again, it returns to the list pane and the bottom bar that
     * the form hid shows again. The null checks cover calls made before onActivityCreated has
     * looked up the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(ref_list_layout!=null){
                ref_list_layout.setVisibility(View.VISIBLE);
            }
            if(ref_detail_layout!=null){
                ref_detail_layout.setVisibility(View.GONE);
            }
            if (getActivity() instanceof ResumeDetailActivity) {
                ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
