/*
 * apply() updates the in-memory values at once and writes to disk in the background, so a
 * getString right after saveString already sees the new value.
 */
package com.cyvavo.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps string settings in the app's default SharedPreferences. A key never saved reads as "".
 */
public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
