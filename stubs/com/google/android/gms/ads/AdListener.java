// Stand-in for the mobile ads SDK (not rebuilt here): a() loaded, d() closed; the rest unused.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
