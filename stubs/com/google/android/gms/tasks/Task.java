// Replacement for the Google Play services Task: a completed result whose listeners run later on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final boolean successful;
    private final T result;

    // Every task here is created already complete.
    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * This stub returns the result even on failure; in Play services, getResult throws when the
     * task failed.
     */
    public T getResult() {
        return result;
    }
}
