/*
 * Collects string properties in a Gson JsonObject and renders them as JSON text; putting a key
 * again replaces its earlier value, and each Builder call starts empty.
 */
package com.dh.framework.utils;

import com.google.gson.JsonObject;

/**
 * Builds the JSON object of a plugin event: DHPluginParam.Builder().put(k, v)....toString().
 */
public final class DHPluginParam {
    private final JsonObject json = new JsonObject();

    private DHPluginParam() {
    }

    public static DHPluginParam Builder() {
        return new DHPluginParam();
    }

    public DHPluginParam put(String key, String value) {
        json.addProperty(key, value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
