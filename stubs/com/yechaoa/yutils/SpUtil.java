// Stand-in for the YUtils library (com.yechaoa.yutils), which no registry serves.
package com.yechaoa.yutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings and booleans kept in the app's SharedPreferences; a missing string reads "".
 */
public class SpUtil {

    private static SharedPreferences preferences() {
        return YUtils.getApplication().getSharedPreferences("yutils", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }
}
