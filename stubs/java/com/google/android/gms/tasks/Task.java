/*
 * Stand-in for com.google.android.gms.tasks.Task of Google Play services, which cannot be had
 * here: the result of a piece of work that completes once. The code doing the work (here the
 * messaging stand-in, whose work always succeeds) completes it with setResult. Listeners added
 * with addOnCompleteListener are called on the main looper (posted, as Play services calls them)
 * once it has completed, also when they are added after completion.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean successful;

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (successful) {
            notifyLater(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Completes the task successfully and tells the listeners added so far.
     */
    public void setResult(TResult result) {
        if (successful) {
            throw new IllegalStateException("Task is already complete");
        }
        successful = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            notifyLater(listener);
        }
        listeners.clear();
    }

    private void notifyLater(final OnCompleteListener<TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
