// Stand-in for the AppLovin ads SDK's privacy settings (not rebuilt here): nothing is sent.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    /**
     * Ignored here; AppLovin records the consent.
     */
    public static void setHasUserConsent(boolean value, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
    }
}
