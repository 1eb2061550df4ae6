/*
 * Serializes objects to JSON through one shared Gson instance.
 */
package com.dh.framework.utils;

import com.google.gson.Gson;

public final class DHJsonUtils {
    private static final Gson gson = new Gson();

    private DHJsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
