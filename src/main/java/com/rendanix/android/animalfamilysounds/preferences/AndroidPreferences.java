/*
 * Wraps a SharedPreferences with fixed defaults and one setter per value type. Each setter opens
 * its own editor and saves through apply, so the new value is readable at once while the disk
 * write happens later.
 */
package com.rendanix.android.animalfamilysounds.preferences;

import android.content.SharedPreferences;

/**
 * Reads and writes the app's keys in the given SharedPreferences. A key never written reads as
 * false or 0.
 */
public class AndroidPreferences {

    private SharedPreferences preferences;

    public AndroidPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * For keys whose unset value must be something other than 0.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
