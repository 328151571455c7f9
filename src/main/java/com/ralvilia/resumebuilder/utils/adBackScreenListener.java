package com.ralvilia.resumebuilder.utils;

/**
 * Given to ResumeBuilderMainActivity.BackPressedAd; BackScreen runs the caller's navigation once
 * the interstitial is closed or could not be shown.
 */
public interface adBackScreenListener {
    void BackScreen();
}
