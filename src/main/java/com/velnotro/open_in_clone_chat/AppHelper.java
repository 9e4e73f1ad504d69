package com.velnotro.open_in_clone_chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static helpers shared across the app. The open methods read MainActivity's static fields, so
 * they must run only after MainActivity has set them.
 */
public class AppHelper {

    /**
     * Set only by the constructor. The open methods start activities through it, so an AppHelper
     * must be constructed before any of them runs.
     */
    public static Context appContext;

    /**
     * The theme-aware getDrawable overload exists only from API 21. Resources come from
     * App.appContext, while the theme comes from the context argument.
     */
    public static Drawable getDrawable2(int key, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return App.appContext.getResources().getDrawable(key, context.getTheme());
        } else {
            return App.appContext.getResources().getDrawable(key);
        }
    }

    /**
     * InterstitialAd
     */
    public static InterstitialAd interstitialAd;

    /**
     * Constructor
     */
    public AppHelper(Context context) {
        // Overwrites the shared static context on every construction, so the instance constructed
        // last wins.
        AppHelper.appContext = context;
    }

    /**
     * Log information for debugging
     */
    public static void logDebug(String string) {
        // All debug output uses the tag "HELLO", which is the tag to filter logcat by.
        Log.d("HELLO", string);
    }

    /**
     * Checks if there is a network connection available
     *
     * @return Boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;

        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            available = true;
        }

        return available;
    }

    /**
     * Show ad before open WhatsApp
     */
    public static void showAdThenWhatsApp() {
        // When the check passes, opening the chat is left to this listener. Both onAdFailedToLoad
        // and onAdClosed open it, so either path reaches the chat. Otherwise it opens at once.
        // This replaces the listener set in loadInterstitialAd, so that listener's reload in
        // onAdClosed does not run after this call.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    openWhatsApp();
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void onAdClosed() {
                    openWhatsApp();
                }
            });

            interstitialAd.show();
        } else {
            openWhatsApp();
        }
    }

    /**
     * Show ad before open W4b
     */
    public static void showAdThenW4b() {
        // Same flow as showAdThenWhatsApp, ending in openW4b.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    openW4b();
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void onAdClosed() {
                    openW4b();
                }
            });

            interstitialAd.show();
        } else {
            openW4b();
        }
    }

    /**
     * Show ad before open G.B Whatsapp
     */
    public static void showAdThenGbWhatsApp() {
        // Same flow as showAdThenWhatsApp, ending in openGbWhatsApp.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    openGbWhatsApp();
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void onAdClosed() {
                    openGbWhatsApp();
                }
            });

            interstitialAd.show();
        } else {
            openGbWhatsApp();
        }
    }

    /**
     * Open [Whatsapp]
     */
    public static void openWhatsApp() {
        // The number comes from the picker, but the emptiness check reads the raw text field. Any
        // non-empty text passes, even if the picker's number is unusable.
        String number = MainActivity.countryCodePicker.getFullNumber();

        if (!MainActivity.phoneNumberEdit.getText().toString().equalsIgnoreCase("")) {

            String packageName = "com.whatsapp";
            if (MainActivity.isAppInstalled(packageName)) {
                // An explicit component targets the Conversation activity of the checked package,
                // and the jid extra selects the chat.
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));

                // Remove all characters that are not digits or the plus sign from the rest of the string
                String jid = PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net";

                sendIntent.putExtra("jid", jid);
                appContext.startActivity(sendIntent);
            } else {
                MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.Whatsup));
            }
        } else {
            MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.valid_number));
        }
    }

    /**
     * Open [W4b]
     */
    public static void openW4b() {
        String number = MainActivity.countryCodePicker.getFullNumber();

        if (!MainActivity.phoneNumberEdit.getText().toString().equalsIgnoreCase("")) {

            String packageName = "com.whatsapp.w4b";
            if (MainActivity.isAppInstalled(packageName)) {
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                // This package uses the same Conversation class name and jid domain as
                // com.whatsapp, under its own package.
                sendIntent.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));

                // Remove all characters that are not digits or the plus sign from the rest of the string
                String jid = PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net";

                sendIntent.putExtra("jid", jid);
                appContext.startActivity(sendIntent);
            } else {
                MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.Whatsup));
            }
        } else {
            MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.valid_number));
        }
    }

    /**
     * Open [Gb Whatsapp]
     */
    public static void openGbWhatsApp() {
        String number = MainActivity.countryCodePicker.getFullNumber();

        if (!MainActivity.phoneNumberEdit.getText().toString().equalsIgnoreCase("")) {

            String packageName = "com.gbwhatsapp";
            if (MainActivity.isAppInstalled(packageName)) {
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                // Here the Conversation class sits under com.gbwhatsapp, while the jid domain
                // stays the same.
                sendIntent.setComponent(new ComponentName("com.gbwhatsapp", "com.gbwhatsapp.Conversation"));

                // Remove all characters that are not digits or the plus sign from the rest of the string
                String jid = PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net";

                sendIntent.putExtra("jid", jid);
                appContext.startActivity(sendIntent);
            } else {
                MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.Gb_whatsapp));
            }
        } else {
            MainActivity.showSnackbar(MainActivity.mainView, MainActivity.context.getResources().getString(R.string.valid_number));
        }
    }

    /**
     * Load interstitial ad
     */
    public static void loadInterstitialAd(Context context) {
        // Create the InterstitialAd and set the AdUnit ID
        interstitialAd = new InterstitialAd(context);
        // The ad unit ID comes from the admob_fullscreen string resource.
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_fullscreen));

        // Create listener
        interstitialAd.setAdListener(new AdListener() {
            // Loads the next ad in onAdClosed. The showAdThen methods replace this listener with
            // their own.
            @Override
            public void onAdClosed() {
                // Load the next Ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Requests the first ad immediately, so one can be ready before any showAdThen call.
        requestAd();
    }

    private static void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Get the versionCode of this app
     *
     * @return int
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;

        try {
            // Reads App.appContext, not AppHelper.appContext, so App must have set it before this
            // call.
            Context context = App.appContext;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode exists from API 28. The cast keeps only the low 32 bits,
                // which hold versionCode, and drops versionCodeMajor.
                versionCode = (int) packageInfo.getLongVersionCode ();
            }
            else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

}
