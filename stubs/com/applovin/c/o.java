// Stand-in for the AppLovin ads SDK (not rebuilt here): nothing to start.
package com.applovin.c;

import android.content.Context;

public class o {

    public static void b(Context context) {
    }
}
