/*
 * Decides China by the default locale's country code, not by the context passed in.
 */
package com.dh.framework.utils;

import android.content.Context;

import java.util.Locale;

public final class DHAPPUtils {
    private DHAPPUtils() {
    }

    public static boolean isChina(Context context) {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
