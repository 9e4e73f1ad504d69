/*
 * Reads the ads_enabled bool resource once, in the constructor, and hands that same value out from
 * isEnabled on every call.
 */
package com.velnotro.open_in_clone_chat;

import android.content.Context;

/**
 * Whether the app shows ads, as the app's settings say (the bool resource ads_enabled).
 */
public class AdsSettings {

    private boolean enabled;

    public AdsSettings(Context context) {
        enabled = context.getResources().getBoolean(R.bool.ads_enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
