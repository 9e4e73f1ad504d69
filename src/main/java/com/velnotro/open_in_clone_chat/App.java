/*
 * Creates the shared helpers once per process and starts the AppLovin and Google Mobile Ads SDKs.
 * The helpers sit in static fields that other classes read, for example App.prefs in
 * FirebaseMessagingServices, so they exist only after this onCreate has run.
 */
package com.velnotro.open_in_clone_chat;

import android.app.Application;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

public class App extends Application {
    public static AppHelper appUtils;
    public static AppPreferences prefs;
    public static Context appContext;
    public static AdsSettings adsSettings;



    @Override
    public void onCreate() {
        super.onCreate();
        appContext=this.getApplicationContext();
        appUtils = new AppHelper(appContext);
        prefs = new AppPreferences(appContext);
        adsSettings = new AdsSettings(appContext);

        //AppLovin setup
        AppLovinSdk.initializeSdk(appContext);
        // Consent is recorded as given and the user as not age-restricted on every start, with no
        // user input.
        AppLovinPrivacySettings.setHasUserConsent(true,appContext);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false,appContext);

        MobileAds.initialize(this,getResources().getString(R.string.admob_appid));

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
