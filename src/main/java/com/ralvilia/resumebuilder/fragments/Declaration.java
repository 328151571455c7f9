/*
 * Shows the resume's declaration text in an editor, loaded from and saved to Realm under
 * ResumeDetailActivity.id. The text is written back when the page stops being visible, and again
 * when the host's print button is tapped. That tap then either downloads templates or opens
 * SetTemplateActivity directly, in both cases after ResumeBuilderMainActivity.BackPressedAd calls
 * back. onCreateView must run before onActivityCreated, because the latter finds every widget
 * through the stored view. The list icon fills the editor from a dialog of stock phrases, and the
 * clear icon empties it.
 */
package com.ralvilia.resumebuilder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.utils.Ad_Global;
import com.ralvilia.resumebuilder.utils.AllDialog;
import com.ralvilia.resumebuilder.utils.DownloadAysn;
import com.ralvilia.resumebuilder.utils.adBackScreenListener;

import java.io.File;

public class Declaration extends Fragment implements View.OnClickListener {
    ImageView btn_add_obj, clear;
    EditText add_declaration_et;

    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_declare, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The print handler is installed only when the host is ResumeDetailActivity; under any
        // other host the text is still saved through setUserVisibleHint.
        if (getActivity() instanceof ResumeDetailActivity) {
            ((ResumeDetailActivity) getActivity()).print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving first means the stored declaration matches the editor before the
                    // screen is left, even if the user never swiped away. add_declaration_et is
                    // assigned further below, but it is only read at click time, when it is
                    // already set.
                    RealmController.with(Declaration.this).setDeclaration(ResumeDetailActivity.id, add_declaration_et.getText().toString());
                    // Templates are downloaded unless all of them are already extracted
                    if (countDirectory() != 8) {
                        // Without a network the user only sees a toast and stays on this page; the
                        // declaration has already been saved by this point.
                        if (Ad_Global.isNetworkAvailable(getActivity())) {
                            DownloadAysn downloadAysn = new DownloadAysn(getActivity()) {
                                @Override
                                protected void onPostExecute(Object modelList) {
                                    // Any exception from the ad call or the parent handler is
                                    // printed and swallowed, so the user can remain on this screen
                                    // with no template screen opened.
                                    try {
                                        ResumeBuilderMainActivity.BackPressedAd(new adBackScreenListener() {
                                            @Override
                                            public void BackScreen() {
                                                startActivity(new Intent(getActivity(), SetTemplateActivity.class));
                                            }
                                        });
                                        super.onPostExecute(modelList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            downloadAysn.execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Every expected folder is present, so the download is skipped and
                        // template selection opens as soon as the ad callback fires.
                        ResumeBuilderMainActivity.BackPressedAd(new adBackScreenListener() {
                            @Override
                            public void BackScreen() {
                                startActivity(new Intent(getActivity(), SetTemplateActivity.class));
                            }
                        });
                    }
                }
            });
        }
        add_declaration_et = view.findViewById(R.id.add_declaration);
        btn_add_obj = view.findViewById(R.id.add_declaration_list);
        clear = view.findViewById(R.id.clear);
        btn_add_obj.setOnClickListener(this);
        clear.setOnClickListener(this);
        setDeclaration();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can report visibility before the view exists, so the getView() check keeps the
        // null editor from being read. The text is saved when the page is left, not when it is
        // entered.
        if (!isVisibleToUser && getView() != null) {
            RealmController.with(this).setDeclaration(ResumeDetailActivity.id, add_declaration_et.getText().toString());
        }
    }


    /**
     * Counts only subdirectories of filesDir/ExtractZip and ignores plain files. A missing or
     * unreadable folder makes listFiles return null, which gives 0.
     */
    private int countDirectory() {
        int count = 0;
        File extractedDirectory = new File(getActivity().getFilesDir().getAbsolutePath() + "/ExtractZip");
        File[] files = extractedDirectory.listFiles();
        if (files == null) {
            return count;
        }
        for (File file : files) {
            if (file.isDirectory()) count++;
        }
        return count;
    }

    private void setDeclaration() {
        add_declaration_et.setText(RealmController.with(this).getDeclaration(ResumeDetailActivity.id));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_declaration_list:
                // The dialog receives the editor so that a picked phrase from
                // R.array.addDeclaration can land in it.
                new AllDialog().OpenDialogList(getActivity(), getActivity().getResources().getStringArray(R.array.addDeclaration), add_declaration_et);
                break;
            case R.id.clear:
                add_declaration_et.setText("");
                break;

        }

    }
}
