// Stand-in for the mobile ads SDK (not rebuilt here): what an ad reports; b() and c() are unused.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdClosed() {
    }
}
