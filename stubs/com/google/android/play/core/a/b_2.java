// Stand-in for the store's in-app update service (not rebuilt here). The store offers no update
// until a test calls offerUpdate(); a started flow is downloaded at once.
package com.google.android.play.core.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.g.Task;

public class b_2 {

    private static int availability = 1;
    private static int installStatus = 0;

    /** For tests only: the store now has an update for this app. */
    public static void offerUpdate() {
        availability = 2;
        installStatus = 0;
    }

    public Task<a_2> a() {
        return new Task<>(new a_2(availability, installStatus));
    }

    public void a(a_2 info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        installStatus = 11;
    }

    /** Completes the downloaded update: the app is now current. */
    public void b() {
        availability = 1;
        installStatus = 0;
    }
}
