// Stand-in for the AppLovin ads SDK's privacy settings (not rebuilt here): nothing is sent.
package com.applovin.c;

import android.content.Context;

public class n {

    public static void a(boolean value, Context context) {
    }

    public static void b(boolean value, Context context) {
    }
}
