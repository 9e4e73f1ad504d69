// Stand-in for the store's in-app update library (not rebuilt here): gives the update manager.
package com.google.android.play.core.a;

import android.content.Context;

public class c {

    public static b_2 a(Context context) {
        return new b_2();
    }
}
