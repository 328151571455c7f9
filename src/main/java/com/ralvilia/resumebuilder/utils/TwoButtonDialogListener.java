package com.ralvilia.resumebuilder.utils;

/**
 * Answer of Ad_Global.showPersonalizeDialog: onOk(true) for personalized ads, onOk(false) for
 * non-personalized ads, onCancel when the user chose neither.
 */
public interface TwoButtonDialogListener {
    void onOk(boolean b);

    void onCancel();
}
