// Stand-in for the AppLovin ads SDK (not rebuilt here): nothing to start.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    /**
     * AppLovin starts its SDK here; this does nothing.
     */
    public static void initializeSdk(Context context) {
    }
}
