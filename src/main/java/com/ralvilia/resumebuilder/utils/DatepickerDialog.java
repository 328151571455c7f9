package com.ralvilia.resumebuilder.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Click listener that opens a date picker and writes the picked date into the given field. Mode 0
 * writes a full date (date of birth, e.g. 05/03/1990); any other mode writes month and year
 * (education, work and project durations, e.g. Mar 2015). The picker opens on the date already in
 * the field when it can be read in that format, else on today.
 */
public class DatepickerDialog implements View.OnClickListener {
    private Activity activity;
    private EditText editText;
    private SimpleDateFormat dateFormat;

    public DatepickerDialog(Activity activity, EditText editText, int mode) {
        this.activity = activity;
        this.editText = editText;
        if (mode == 0) {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        }
    }

    @Override
    public void onClick(View view) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(editText.getText().toString()));
        } catch (ParseException e) {
            // Empty or unreadable field: start on today.
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                editText.setText(dateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
