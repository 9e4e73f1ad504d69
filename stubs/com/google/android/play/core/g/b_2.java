// Stand-in for the store's in-app update library (not rebuilt here): a task's success listener.
package com.google.android.play.core.g;

public interface b_2<T> {

    void a(T result);
}
