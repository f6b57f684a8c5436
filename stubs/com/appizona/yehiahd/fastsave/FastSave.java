// Stand-in for the FastSave preferences library, which no registry here serves: the same calls,
// kept in one named SharedPreferences file of the app.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {

    private static final String PREFERENCES_NAME = "fast_save";

    private static FastSave instance;

    private final SharedPreferences preferences;

    private FastSave(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new FastSave(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    // Null until init has run.
    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
