/*
 * Keeps string settings in one private preferences file, reopened through the application context
 * on every call, so no instance or setup step is needed before use.
 */
package com.dorverel.mygame.dy;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorverel.mygame.MyApplication;

/**
 * 本地存储: string values in the app's "dy_config" preferences.
 */
public class SPManager {
    private static final String NAME = "dy_config";

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value) {
        // apply() updates the in-memory copy at once and writes the file in the background, so a
        // getValue right after already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
