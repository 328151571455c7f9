/*
 * Shows a picker of phrases in which tapping a line overwrites the given field. The click handler
 * holds the array and the field while the dialog is open.
 */
package com.ralvilia.resumebuilder.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Stock phrase lists: the picked line replaces the text of the given field.
 */
public class AllDialog {

    public void OpenDialogList(Activity activity, final String[] list, final EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index in list, so it selects the phrase directly.
                editText.setText(list[which]);
                // Puts the cursor at the end, so after a 12-character phrase it sits at 12.
                editText.setSelection(editText.getText().length());
                dialog.dismiss();
            }
        });
        // The listener is null, so Cancel only closes the dialog and the field keeps its text.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
}
