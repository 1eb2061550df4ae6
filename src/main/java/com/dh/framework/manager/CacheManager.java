package com.dh.framework.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide string values: the config and the device values that ConfigManager fills in.
 */
public final class CacheManager {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
