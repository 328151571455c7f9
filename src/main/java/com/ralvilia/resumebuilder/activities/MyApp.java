package com.ralvilia.resumebuilder.activities;

import android.app.Application;

import com.ralvilia.resumebuilder.utils.AppPref;

/**
 * The application: holds the intent-extra keys of the resume id and name, and hands its context
 * to AppPref for the calls that have none.
 */
public class MyApp extends Application {
    public static final String id = "id";
    public static final String name = "name";

    @Override
    public void onCreate() {
        super.onCreate();
        AppPref.init(this);
    }
}
