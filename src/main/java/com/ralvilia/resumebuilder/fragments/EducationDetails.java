/*
 * Lets the user list, add, edit and delete education entries for the resume identified by
 * ResumeDetailActivity.id, switching between a list panel and a detail form in one layout.
 * setupRecycler binds a RecyclerView directly to the RealmList returned by RealmController. Each
 * row's edit and delete buttons go back through RealmController with the row's current adapter
 * position. addEducation prepares the form for either a new entry or an existing one, then rebinds
 * the save button with that mode. The host's bottom_layout is hidden while the form shows and is
 * shown again on back or after a successful save.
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
import android.util.Log;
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
import com.ralvilia.resumebuilder.models.EducationData;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import io.realm.RealmList;

public class EducationDetails extends Fragment {
    RelativeLayout edu_detail_layout;
    RadioButton rb_percentage, rb_cgp, rb_completed, rb_persuing;
    ImageView add_education_detail_btn;
    private EditText edt_year_of_passing, edt_board, edt_degree, edt_school, edt_percentage;
    private AlertDialog alertDialogAdd;
    RecyclerView education_list_recycler;
    private LinearLayout btn_back;
    String edu_status;
    /**
     * Fetched once in setupRecycler and read by index in the adapter; getItemCount returns its
     * size, so the rows shown are whatever this list holds at bind time.
     */
    RealmList<EducationData> educationList;
    View view;
    String Per_Type, TAG = "EducationFragment";
    RadioGroup rg_pursue_status, rg_percentage;
    private LinearLayout edu_list_layout, ll_pursuing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_education_det, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        add_education_detail_btn = view.findViewById(R.id.add_education_detail_btn);
        edu_detail_layout = view.findViewById(R.id.edu_detail_layout);
        edu_list_layout = view.findViewById(R.id.edu_list_layout);
        ll_pursuing = view.findViewById(R.id.ll_pursuing);
        edt_degree = view.findViewById(R.id.tv_degree);
        edt_board = view.findViewById(R.id.edt_board);
        edt_school = view.findViewById(R.id.edt_school);
        edt_percentage = view.findViewById(R.id.edt_percentage);
        edt_year_of_passing = view.findViewById(R.id.edt_year_of_passing);

        rg_pursue_status = view.findViewById(R.id.rg_persue_status);
        rb_completed = view.findViewById(R.id.rb_completed);
        // Default form state is completed and percentage, the same defaults addEducation forces
        // again before it fills any fields.
        rb_completed.setChecked(true);
        rb_persuing = view.findViewById(R.id.rb_persuing);
        rg_percentage = view.findViewById(R.id.rg_per_selection);
        rb_percentage = view.findViewById(R.id.rb_per);
        rb_cgp = view.findViewById(R.id.rb_cgp);
        btn_back = view.findViewById(R.id.btn_back);
        rb_percentage.setChecked(true);

        // The list panel shows first; the detail form stays hidden until add or edit is tapped.
        edu_list_layout.setVisibility(View.VISIBLE);
        edu_detail_layout.setVisibility(View.GONE);

        if (getActivity() instanceof ResumeDetailActivity) {
            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
        }
        // addEducation uses the position to load a record only when the flag is true, so the 0
        // passed here loads nothing.
        add_education_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edu_list_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                }
                edu_detail_layout.setVisibility(View.VISIBLE);

                addEducation(false, 0);
            }
        });

        // Switching between percentage and CGPA empties the score field, so a value typed under
        // one scale is not carried over to the other. addEducation installs this same handler
        // again.
        rg_percentage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_per) {
                    try {
                        edt_percentage.setHint("Percentage");
                        edt_percentage.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (i == R.id.rb_cgp) {
                    edt_percentage.setHint("CGPA");
                    edt_percentage.setText("");
                }

            }
        });

        // Choosing pursuing hides the year-and-score group and empties both fields. Choosing
        // completed shows the group again with whatever the fields already hold.
        rg_pursue_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_completed) {
                    ll_pursuing.setVisibility(View.VISIBLE);
                } else {
                    ll_pursuing.setVisibility(View.GONE);
                    edt_year_of_passing.setText("");
                    edt_percentage.setText("");
                }
            }
        });

        // Back returns to the list without saving anything typed in the form.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edu_list_layout.setVisibility(View.VISIBLE);
                edu_detail_layout.setVisibility(View.GONE);
                if (getActivity() instanceof ResumeDetailActivity) {
                    ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        setupRecycler();
    }

    private void setupRecycler() {
        educationList = RealmController.with(this).getEducationData(ResumeDetailActivity.id);
        education_list_recycler = view.findViewById(R.id.edu_list);
        education_list_recycler.setNestedScrollingEnabled(false);
        education_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter has no data of its own; every bind and count reads educationList directly.
        education_list_recycler.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // Inflating with a null parent means the row's root layout params from XML are not
                // applied against the RecyclerView.
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.all_list_viewholder, null));
            }

            @Override
            public void onBindViewHolder(final ViewHolder viewHolder, int i) {
                // The university name goes on the top line and the degree below it. The bound
                // index i is used only for display, never for the click handlers.
                viewHolder.name.setText(educationList.get(i).getUniversityName());
                viewHolder.nameEdu.setText(educationList.get(i).getDegreeName());
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        edu_list_layout.setVisibility(View.GONE);
                        edu_detail_layout.setVisibility(View.VISIBLE);
                        if (getActivity() instanceof ResumeDetailActivity) {
                            ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
                        }
                        // getAdapterPosition is read at click time instead of capturing i, so the
                        // loaded record still matches the row after earlier rows have been
                        // deleted.
                        addEducation(true, viewHolder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });

                viewHolder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                                .setTitle("Delete Education Detail")
                                .setMessage("Are you sure you want to delete?")
                                .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The position is read the same way at confirmation time.
                                        // The adapter is handed to RealmController together with
                                        // the resume id, and nothing in this fragment refreshes
                                        // the list itself.
                                        RealmController.with(EducationDetails.this).deleteEducationDataById(education_list_recycler.getAdapter(), ResumeDetailActivity.id, viewHolder.getAdapterPosition());

                                    }
                                })
                                .setNeutralButton(getResources().getText(R.string.action_cancle), null)
                                .show();
                    }

                });

            }


            @Override
            public int getItemCount() {
                return educationList.size();
            }
        });

    }

    /**
     * Fills the form for a new entry (val false) or for the stored entry at position (val true),
     * and binds save to that same mode and position.
     */
    private void addEducation(final boolean val, final int position) {
        // Forcing the defaults fires the listeners already installed, which empty the score field
        // and possibly the year before anything is loaded.
        rb_completed.setChecked(true);
        rb_percentage.setChecked(true);

        // Reinstalls the same scale and status handlers as onActivityCreated, so they are in place
        // for the radio changes made below.
        rg_percentage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_per) {
                    try {
                        edt_percentage.setHint("Percentage");
                        edt_percentage.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (i == R.id.rb_cgp) {
                    edt_percentage.setHint("CGPA");
                    edt_percentage.setText("");
                }

            }
        });

        rg_pursue_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_completed) {
                    ll_pursuing.setVisibility(View.VISIBLE);
                } else {
                    ll_pursuing.setVisibility(View.GONE);
                    edt_year_of_passing.setText("");
                    edt_percentage.setText("");
                }
            }
        });
        if (val) {
            EducationData data = RealmController.with(EducationDetails.this).getEducationDataById(ResumeDetailActivity.id, position);
            edt_degree.setText(data.getDegreeName());
            edt_board.setText(data.getUniversityName());
            edt_school.setText(data.getCollageName());

            // The stored status and grade strings are the radio buttons' visible texts, written by
            // the save handler. These comparisons only match when those labels equal the string
            // resources; any other value falls back to completed and CGPA.
            if (data.getPersuStatus().equals(getString(R.string.details_education_pursing))) {
                rb_persuing.setChecked(true);
                ll_pursuing.setVisibility(View.GONE);
            } else {
                rb_completed.setChecked(true);
                ll_pursuing.setVisibility(View.VISIBLE);
            }

            if (data.getGradeStatus().equals(getString(R.string.details_education_percentage))) {
                rb_percentage.setChecked(true);
            } else {
                rb_cgp.setChecked(true);
            }

            // Must stay after the radio changes above, because checking rb_persuing or rb_cgp
            // fires a listener that empties this field. For example, a stored CGPA of 8.2 would
            // show blank if it were set before rb_cgp.setChecked.
            edt_percentage.setText(data.getPercentage());
            edt_year_of_passing.setText(data.getYear_Of_Passing());
        } else {
            // New entry: every field is emptied, and the radio defaults were already forced above.
            edt_board.setText("");
            edt_degree.setText("");
            edt_school.setText("");
            edt_percentage.setText("");
            edt_year_of_passing.setText("");
        }
        Log.i(TAG, "addEducation: " + rb_percentage);

        // setOnClickListener replaces the previous handler, so each call to addEducation binds
        // save to its own val and position, and the most recently opened form decides whether save
        // inserts or updates.
        Button save = view.findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only degree and board are required; school, year and score may be saved empty.
                // Focus moves to the first required field that is empty.
                if (edt_degree.getText().toString().trim().isEmpty()) {

                    Toast.makeText(getActivity(), "Enter Degree Name", Toast.LENGTH_SHORT).show();
                    edt_degree.requestFocus();
                } else if (edt_board.getText().toString().trim().isEmpty()) {

                    Toast.makeText(getActivity(), "Enter Board Name", Toast.LENGTH_SHORT).show();
                    edt_board.requestFocus();
                } else {
                    // Status and grade are stored as the checked buttons' texts, looked up through
                    // the fragment's view by each group's checked id. These are the texts that
                    // addEducation compares when an entry is edited.
                    RealmController.with(EducationDetails.this).setAndUpdateEducationData(education_list_recycler.getAdapter(), null, val, position, ResumeDetailActivity.id,
                            edt_degree.getText().toString().trim(), edt_board.getText().toString().trim(), edt_school.getText().toString().trim(), edt_year_of_passing.getText().toString().trim(), edt_percentage.getText().toString().trim(),
                            ((RadioButton) EducationDetails.this.view.findViewById(rg_pursue_status.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) EducationDetails.this.view.findViewById(rg_percentage.getCheckedRadioButtonId())).getText().toString());

                    // The form closes only after a successful save; a failed check leaves it open
                    // with its contents intact.
                    edu_list_layout.setVisibility(View.VISIBLE);
                    edu_detail_layout.setVisibility(View.GONE);
                    if (getActivity() instanceof ResumeDetailActivity) {
                        ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list and the bottom bar are shown and the form
        // hidden, so a half-filled form left open is dropped. The null checks cover calls made
        // before onActivityCreated has found the views.
        if (isVisibleToUser) {
            if (edu_list_layout != null) {
                edu_list_layout.setVisibility(View.VISIBLE);
            }
            if (edu_detail_layout != null) {
                edu_detail_layout.setVisibility(View.GONE);
            }
            if (getActivity() instanceof ResumeDetailActivity) {
                ((ResumeDetailActivity) getActivity()).bottom_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
