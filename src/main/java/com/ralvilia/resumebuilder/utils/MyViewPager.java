/*
 * A pager whose touch handling hinges on one flag, on by default, which the hosting screen can
 * flip at any time through setPagingEnabled.
 */
package com.ralvilia.resumebuilder.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still moves between pages.
 */
public class MyViewPager extends ViewPager {
    private boolean isPagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the flag is off, && skips the superclass. The pager then starts no drag here, and
        // in onInterceptTouchEvent it takes no touches away from its child views.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }
}
