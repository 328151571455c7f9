/*
 * Runs the screen for the "other details" part of a resume and keeps it in one Realm record.
 * onActivityCreated binds the views and connects two tag fields that store languages and hobbies
 * as comma-joined strings. It then loads the record through getData and builds lists for skills,
 * areas of interest, achievements and strengths, each backed by a RealmList of that record. The
 * add buttons and each row's edit button open addInfoDialog, which saves inside a Realm
 * transaction and then passes the record to setOtherDetail. getData must run before the setUp
 * methods, because they read otherDetailData and the tag listeners use realm.
 */
package com.ralvilia.resumebuilder.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.utils.ViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

import itexttool.dreamworld.com.bubble_edit_text.TagsEditText;

import java.util.Collection;

public class OtherDetails extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by the language and hobby logging below.
     */
    String TAG = "Other";
    View view;
    boolean aBoolean = false;
    /**
     * Kept as fields because the save handler in addInfoDialog notifies these lists' adapters
     * after it writes.
     */
    RecyclerView skill_list_recycler, areaOfinterest_list_recycler, strength_list_recycler;
    RecyclerView achievement_list_recycler;
    /**
     * The record loaded in getData. Every write in this fragment goes through it inside a Realm
     * transaction.
     */
    OtherDetailData otherDetailData;
    Realm realm;
    /**
     * Set from the record's getters in the setUp methods. addInfoDialog uses them with indexOf to
     * find the position of an entry being edited.
     */
    private RealmList<String> skillList, areaOfInterestList, strengthList;
    TagsEditText editTextLanguage, editTexthobby;
    /**
     * Languages and hobbies are kept as one comma-joined string rather than a list, e.g. tags
     * "English" and "Hindi" become "English,Hindi".
     */
    private String knownlanguageList, hobbyList;
    private RealmList<String> achievementList;
    ImageView add_skill_btn, add_language_btn, add_areaOfinterest_btn, add_achievement_btn, add_hobby_btn, add_strength_btn;
    /**
     * Reassigned each time a dialog opens, so the save handler always reads the fields of the most
     * recently opened dialog.
     */
    EditText title, detail;

    /**
     * The add/edit dialog that is open now, dismissed by its own Cancel and Save buttons.
     */
    private AlertDialog alertDialogAdd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The root is kept so onActivityCreated can look
        // up the child views.
        view = inflater.inflate(R.layout.fragment_other_detail, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups rely on onCreateView having already stored view.
        add_skill_btn = view.findViewById(R.id.add_skill_btn);
        add_language_btn = view.findViewById(R.id.add_language_btn);
        add_areaOfinterest_btn = view.findViewById(R.id.add_areaOfinterest_btn);
        add_achievement_btn = view.findViewById(R.id.add_achievement_btn);
        add_hobby_btn = view.findViewById(R.id.add_hobby_btn);
        add_strength_btn = view.findViewById(R.id.add_strength_btn);

        editTextLanguage = view.findViewById(R.id.editTextskill1);
        hideKeyBoard(editTextLanguage);
        // Each tag change is joined with commas and written to the record's language string, e.g.
        // tags ["English", "Hindi"] are stored as "English,Hindi".
        editTextLanguage.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                // When a transaction is already open, as it is while the dialog's save runs, the
                // write joins it, because Realm does not allow a nested transaction on one thread.
                // Otherwise the write is wrapped in its own begin/commit.
                if (realm.isInTransaction()) {
                    otherDetailData.setKnownlanguage(TextUtils.join(",", tags));
                } else {
                    realm.beginTransaction();
                    otherDetailData.setKnownlanguage(TextUtils.join(",", tags));
                    realm.commitTransaction();
                }

            }

            @Override
            public void onEditingFinished() {

            }

            @Override
            public void onTagsRemove(Collection<String> tags) {
                // Stores the collection it receives the same way as onTagsChanged, so what is
                // saved after a removal is the joined form of that collection.
                if (realm.isInTransaction()) {
                    otherDetailData.setKnownlanguage(TextUtils.join(",", tags));
                } else {
                    realm.beginTransaction();
                    otherDetailData.setKnownlanguage(TextUtils.join(",", tags));
                    realm.commitTransaction();
                }
            }
        });
        editTextLanguage.setTagsWithSpacesEnabled(true);
        editTexthobby = view.findViewById(R.id.editTexthobby);
        hideKeyBoard(editTexthobby);
        // Same storage pattern as the language field, written to the record's hobby string.
        editTexthobby.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                Log.i(TAG, "onTagsChanged: " + tags);
                if (realm.isInTransaction()) {
                    otherDetailData.setHobby(TextUtils.join(",", tags));
                } else {
                    realm.beginTransaction();
                    otherDetailData.setHobby(TextUtils.join(",", tags));
                    realm.commitTransaction();
                }
            }

            @Override
            public void onEditingFinished() {

            }

            @Override
            public void onTagsRemove(Collection<String> tags) {
                Log.i(TAG, "onTagsChanged: " + tags);
                if (realm.isInTransaction()) {
                    otherDetailData.setHobby(TextUtils.join(",", tags));
                } else {
                    realm.beginTransaction();
                    otherDetailData.setHobby(TextUtils.join(",", tags));
                    realm.commitTransaction();
                }
            }
        });
        editTexthobby.setTagsWithSpacesEnabled(true);


        // All six add buttons share this fragment's onClick, which tells them apart by view id.
        add_skill_btn.setOnClickListener(this);
        add_language_btn.setOnClickListener(this);
        add_areaOfinterest_btn.setOnClickListener(this);
        add_achievement_btn.setOnClickListener(this);
        add_hobby_btn.setOnClickListener(this);
        add_strength_btn.setOnClickListener(this);

        // Loads the record first. Every setUp call below dereferences otherDetailData.
        getData();
        setUpSkillRecycler();
        setUpLanguageRecycler();
        setUpAreaOfInterestRecycler();
        setUpAchievementRecycler();
        setUpHobbyRecycler();
        setUpStrengthRecycler();

    }

    // Tag fields take touches but never show the soft keyboard.
    private void hideKeyBoard(TagsEditText editText) {
        // The cursor is hidden so the tag field shows no text insertion point.
        editText.setCursorVisible(false);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is still passed to the view so it keeps its own tap handling. The
                // keyboard is then hidden, and returning true marks the event as consumed.
                view.onTouchEvent(motionEvent);
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // manager exists.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
        });
    }

    private void getData() {
        // Sets realm, which every later transaction and both tag listeners use.
        realm = RealmController.with(this).getRealm();

        realm.beginTransaction();
        // Fetches the record for the resume whose id is held statically on ResumeDetailActivity.
        otherDetailData = RealmController.with(this).getOtherDetailData(ResumeDetailActivity.id);
        realm.commitTransaction();

    }

    private void setUpSkillRecycler() {
        skill_list_recycler = view.findViewById(R.id.skill_list);
        skillList = otherDetailData.getSkill();
        // The size is not fixed because adds and deletes change the list's length. Nested
        // scrolling is off so the list leaves scrolling to its parent.
        skill_list_recycler.setHasFixedSize(false);
        skill_list_recycler.setNestedScrollingEnabled(false);
        skill_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Flag 0 selects the skill branches in the adapter's edit and delete handlers.
        skill_list_recycler.setAdapter(new RecyclerAdapter(skillList, 0));
    }

    private void setUpLanguageRecycler() {
        // Turns the stored comma-joined string back into tags, e.g. "English,Hindi" gives two
        // tags. A null or empty string leaves the field empty, which also avoids splitting "" into
        // one empty tag.
        knownlanguageList = otherDetailData.getKnownlanguage();
        Log.i(TAG, "setUpLanguageRecycler: " + knownlanguageList);
        if (knownlanguageList != null) {
            if (knownlanguageList.length() > 0) {
                // Any exception from splitting or setting tags is printed, and the field is left
                // as it was.
                try {
                    String[] strings = knownlanguageList.split(",");
                    Log.i(TAG, "setUpLanguageRecycler: " + strings);
                    editTextLanguage.setTags(strings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setUpAreaOfInterestRecycler() {
        areaOfinterest_list_recycler = view.findViewById(R.id.areaOfinterest_list);
        areaOfInterestList = otherDetailData.getAreaOfInterest();
        areaOfinterest_list_recycler.setHasFixedSize(false);
        areaOfinterest_list_recycler.setNestedScrollingEnabled(false);
        areaOfinterest_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Flag 2 selects the area-of-interest branches in the adapter.
        areaOfinterest_list_recycler.setAdapter(new RecyclerAdapter(areaOfInterestList, 2));
    }

    private void setUpAchievementRecycler() {
        achievement_list_recycler = view.findViewById(R.id.achievement_list);
        achievementList = otherDetailData.getAchievement();
        achievement_list_recycler.setHasFixedSize(false);
        achievement_list_recycler.setNestedScrollingEnabled(false);
        achievement_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Flag 3 selects the achievement branches in the adapter.
        achievement_list_recycler.setAdapter(new RecyclerAdapter(achievementList, 3));
    }

    private void setUpHobbyRecycler() {
        // Restores hobby tags the same way as languages, but without the try/catch.
        hobbyList = otherDetailData.getHobby();
        if (hobbyList != null) {
            if (hobbyList.length() > 0) {
                String[] strings = hobbyList.split(",");
                editTexthobby.setTags(strings);
            }
        }
    }

    private void setUpStrengthRecycler() {
        strength_list_recycler = view.findViewById(R.id.strength_list);
        strengthList = otherDetailData.getStrength();
        strength_list_recycler.setHasFixedSize(false);
        strength_list_recycler.setNestedScrollingEnabled(false);
        strength_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Flag 5 selects the strength branches in the adapter.
        strength_list_recycler.setAdapter(new RecyclerAdapter(strengthList, 5));
    }

    @Override
    public void onClick(View view) {
        // Picks a header for each button. The language button reuses the skill header.
        switch (view.getId()) {
            case R.id.add_skill_btn:
                // flag false with null text means the dialog starts empty and saving appends a new
                // entry.
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_skill));
                break;
            case R.id.add_language_btn:
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_skill));
                break;
            case R.id.add_areaOfinterest_btn:
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_area_of_interest));
                break;
            case R.id.add_achievement_btn:
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_achievement));
                break;
            case R.id.add_hobby_btn:
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_hobby));
                break;
            case R.id.add_strength_btn:
                addInfoDialog(false, null, view.getId(), getString(R.string.details_o_strength));
                break;
        }

    }

    /**
     * When flag is true, text is the existing entry being edited. When flag is false, a new entry
     * is added. buttonId picks which list the save button writes to.
     */
    private void addInfoDialog(final boolean flag, final String text, final int buttonId, String header) {
        // Inflated with a null parent because the dialog supplies the container through setView.
        View alertView = getLayoutInflater().inflate(R.layout.info_add, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(alertView);

        //layout
        TextView header_tv = alertView.findViewById(R.id.header_tv);


        header_tv.setText(header);

        title = alertView.findViewById(R.id.et_title);
        detail = alertView.findViewById(R.id.et_detail);
        detail.setLines(3);

        // Both branches hide the title, so only the detail field is shown to the user.
        if (header.equals(getString(R.string.details_o_skill))) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.GONE);
        }

        // Stored entries may be "title#/#detail"
        if (text != null) {
            // Stored text may hold a title and a detail, e.g. "Java#/#5 years" fills the title
            // with "Java" and the detail with "5 years". Text without the separator goes whole
            // into the detail field.
            String[] strings = text.split("#/#");
            if (strings.length > 1) {
                title.setText(strings[0]);
                detail.setText(strings[1]);
            } else {
                detail.setText(text);
            }
        }

        Button cancelButton = alertView.findViewById(R.id.btn_cancel);
        // handle negative
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog. Nothing is written to the record.
                alertDialogAdd.dismiss();
            }
        });
        Button okButton = alertView.findViewById(R.id.btn_save);
        // handle positive
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only detail stops the save: a toast is shown, focus
                // returns to the field, and the dialog stays open.
                if (detail.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Enter Detail", Toast.LENGTH_SHORT).show();
                    detail.requestFocus();
                } else {
                    // One transaction spans the whole switch. Any tag-listener write caused by
                    // setText in the hobby or language cases finds it open and joins it.
                    realm.beginTransaction();
                    switch (buttonId) {
                        case R.id.add_areaOfinterest_btn:
                            if (flag) {
                                // The position is found by indexOf on the original text, so the
                                // first equal entry is the one replaced. For example, in ["A",
                                // "B", "A"], editing the third row replaces index 0.
                                otherDetailData.getAreaOfInterest().set(areaOfInterestList.indexOf(text), detail.getText().toString());
                                areaOfinterest_list_recycler.getAdapter().notifyItemChanged(areaOfInterestList.indexOf(text));
                            } else {
                                // New entries are appended at the end of the record's list.
                                otherDetailData.getAreaOfInterest().add(detail.getText().toString());
                            }
                            // Redraws the whole list after an add or an edit so every row matches
                            // the stored data.
                            areaOfinterest_list_recycler.getAdapter().notifyDataSetChanged();
                            break;
                        case R.id.add_skill_btn:
                            if (flag) {
                                otherDetailData.getSkill().set(skillList.indexOf(text), detail.getText().toString());
                                skill_list_recycler.getAdapter().notifyItemChanged(skillList.indexOf(text));
                            } else {
                                otherDetailData.getSkill().add(detail.getText().toString());
                            }
                            skill_list_recycler.getAdapter().notifyDataSetChanged();
                            break;
                        case R.id.add_achievement_btn:
                            if (flag) {
                                otherDetailData.getAchievement().set(achievementList.indexOf(text), detail.getText().toString());
                                achievement_list_recycler.getAdapter().notifyItemChanged(achievementList.indexOf(text));
                            } else {
                                otherDetailData.getAchievement().add(detail.getText().toString());
                            }
                            achievement_list_recycler.getAdapter().notifyDataSetChanged();
                            break;
                        case R.id.add_strength_btn:
                            if (flag) {
                                otherDetailData.getStrength().set(strengthList.indexOf(text), detail.getText().toString());
                                strength_list_recycler.getAdapter().notifyItemChanged(strengthList.indexOf(text));
                            } else {
                                otherDetailData.getStrength().add(detail.getText().toString());
                            }
                            strength_list_recycler.getAdapter().notifyDataSetChanged();
                            break;
                        case R.id.add_hobby_btn:
                            // Splits the trimmed detail on commas and passes each piece to the
                            // hobby field's setText in order. This case writes no list of the
                            // record directly.
                            String[] tags = detail.getText().toString().trim().split(",");
                            if (tags != null) {
                                for (int i = 0; i < tags.length; i++) {
                                    editTexthobby.setText(tags[i]);
                                }
                            }
                            break;
                        case R.id.add_language_btn:
                            aBoolean = true;
                            // Same handling as hobbies, applied to the language tag field.
                            String[] tag = detail.getText().toString().trim().split(",");
                            if (tag != null) {
                                for (int i = 0; i < tag.length; i++) {
                                    editTextLanguage.setText(tag[i]);
                                }
                            }
                            break;

                    }
                    // The commit happens before setOtherDetail, so that call receives the record
                    // with the changes already applied.
                    realm.commitTransaction();
                    RealmController.with(OtherDetails.this).setOtherDetail(ResumeDetailActivity.id, otherDetailData);
                    alertDialogAdd.dismiss();
                }
            }
        });
        // The window is adjusted after create and before show, which is when the dialog's window
        // exists.
        alertDialogAdd = builder.create();
        Window window = alertDialogAdd.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Sets the enter and exit animation from the app's DialogAnimation style.
        wlp.windowAnimations = R.style.DialogAnimation;
        // Alpha 0 makes the window background fully transparent, so only the inflated layout's own
        // drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));


        alertDialogAdd.show();
    }

    /**
     * Shows one stored string per row and wires each row's edit and delete buttons. The flag
     * identifies which list the adapter serves: 0 skill, 2 area of interest, 3 achievement, 5
     * strength.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RealmList<String> list;
        /**
         * Chosen by the setUp method that builds the adapter, and checked by the edit and delete
         * handlers to pick the target list.
         */
        int flag;

        public RecyclerAdapter(RealmList<String> list, int flag) {
            this.list = list;
            this.flag = flag;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated without a parent and wrapped in the app's ViewHolder, which
            // supplies name, edit and delete.
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.all_list_viewholder_others, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, int position) {
            final ViewHolder viewHolder = (ViewHolder) recyclerViewHolder;
            // Only the part before "#/#" is shown, e.g. "Java#/#5 years" displays "Java". A plain
            // "Java" displays as is.
            String[] strings = list.get(position).split("#/#");
            if (strings.length > 0) {
                viewHolder.name.setText(strings[0]);
            } else {
                viewHolder.name.setText(list.get(position));
            }

            // getAdapterPosition is read at click time, so the row's current position is used even
            // after earlier rows were deleted.
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the stored string and the matching add button's id, so the dialog's
                    // save writes back to this adapter's list.
                    if (flag == 0) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_skill_btn.getId(), getString(R.string.details_o_skill));
                    }
                    if (flag == 1) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_language_btn.getId(), getString(R.string.details_o_skill));
                    }
                    if (flag == 2) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_areaOfinterest_btn.getId(), getString(R.string.details_o_area_of_interest));
                    }
                    if (flag == 3) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_achievement_btn.getId(), getString(R.string.details_o_achievement));
                    }
                    if (flag == 4) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_hobby_btn.getId(), getString(R.string.details_o_hobby));
                    }
                    if (flag == 5) {
                        addInfoDialog(true, list.get(viewHolder.getAdapterPosition()), add_strength_btn.getId(), getString(R.string.details_o_strength));
                    }
                    // Runs right after the dialog opens, before anything is saved. The redraw that
                    // shows the saved value comes from the save handler.
                    notifyDataSetChanged();
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first. The neutral button has no listener, so it only
                    // closes the dialog.
                    new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                            .setTitle("Delete Data")
                            .setMessage("Are you sure you want to delete?")
                            .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The row is removed from the record's list, which is the same
                                    // RealmList this adapter reads, so no separate removal from
                                    // list is needed.
                                    realm.beginTransaction();
                                    if (flag == 0) {
                                        // Removes by the row's position at confirm time from the
                                        // record's list for this adapter's flag.
                                        otherDetailData.getSkill().remove(viewHolder.getAdapterPosition());
                                    }
                                    if (flag == 2) {
                                        otherDetailData.getAreaOfInterest().remove(viewHolder.getAdapterPosition());
                                    }
                                    if (flag == 3) {
                                        otherDetailData.getAchievement().remove(viewHolder.getAdapterPosition());
                                    }
                                    if (flag == 5) {
                                        otherDetailData.getStrength().remove(viewHolder.getAdapterPosition());
                                    }
                                    // The row's removal is animated using the same position,
                                    // before the transaction commits.
                                    notifyItemRemoved(viewHolder.getAdapterPosition());
                                    realm.commitTransaction();
                                }
                            })
                            .setNeutralButton(getResources().getText(R.string.action_cancle), null)
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live from the RealmList, so adds and removes show up once the adapter is
            // notified.
            return list.size();
        }
    }
}
