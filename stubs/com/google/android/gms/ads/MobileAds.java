// Stand-in for the mobile ads SDK (not rebuilt here): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Starts the SDK with the app's ad id; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
