// Stand-in for the store's in-app update library (not rebuilt here): a finished task that hands
// its result to each success listener through the main looper; it never fails.
package com.google.android.play.core.g;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> a(b_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(result));
        return this;
    }

    public Task<T> a(a_2 listener) {
        return this;
    }
}
