/*
 * Wraps the default SharedPreferences with typed getters and setters. Every string write rejects a
 * null key or value by throwing NullPointerException before anything is stored. Missing keys read
 * as "" for strings, 0 for ints and "en" for getLanguage.
 */
package com.velnotro.open_in_clone_chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class is used to store and access app preferences
 */
public class AppPreferences {

    private String placeholder = "";

    private SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setString(String tag, String value) {
        checkKey(tag);
        checkValue(value);
        // apply writes to disk in the background, but a read made straight afterward already sees
        // the new value.
        prefs.edit().putString(tag, value).apply();
    }

    public String getString(String tag) {
        return prefs.getString(tag, placeholder);
    }

    public void saveString(String key, String value) {
        checkKey(key);
        checkValue(value);
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String tag) {
        return prefs.getInt(tag, 0);
    }

    public void setInt(String tag, int value) {
        checkKey(tag);
        prefs.edit().putInt(tag, value).apply();
    }

    public String getLanguage(String tag) {
        return prefs.getString(tag, "en");
    }

    /**
     * Throws if the key is null
     */
    public void checkKey(String key) {
        // Runs before each write, so a null key throws here instead of inside the editor.
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

}
