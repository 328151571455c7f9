/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services, which
 * cannot be had here. Task calls it once the task has completed.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
