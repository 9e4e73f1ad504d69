// Stand-in for the store's in-app update library (not rebuilt here): a task's failure listener.
package com.google.android.play.core.g;

public interface a_2 {

    void a(Exception e);
}
