/*
 * Stand-in for com.google.android.gms.tasks.Task of Google Play services, which cannot be had
 * here: the result of a piece of work. The code doing the work (here the messaging stand-in,
 * whose work always succeeds) completes it with setResult before handing it out, so a listener
 * added with addOnCompleteListener is always called, on the main looper (posted, as Play services
 * calls it).
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private boolean successful;

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Completes the task successfully.
     */
    public void setResult(TResult result) {
        successful = true;
    }
}
