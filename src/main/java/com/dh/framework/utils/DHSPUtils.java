/*
 * Reads and writes ints in the app-private "dh_sp" preferences file; each getInstance call wraps a
 * new object over that same file, so values are shared between instances.
 */
package com.dh.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class DHSPUtils {
    private final SharedPreferences preferences;

    private DHSPUtils(Context context) {
        preferences = context.getSharedPreferences("dh_sp", Context.MODE_PRIVATE);
    }

    public static DHSPUtils getInstance(Context context) {
        return new DHSPUtils(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply saves to disk in the background, but the new value is readable at once.
        preferences.edit().putInt(key, value).apply();
    }
}
