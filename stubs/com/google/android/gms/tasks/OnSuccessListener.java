// Stand-in for the Google Play services tasks API, which needs Google Play services: the listener
// that receives a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
