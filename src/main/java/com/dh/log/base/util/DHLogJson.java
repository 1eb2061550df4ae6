package com.dh.log.base.util;

import com.google.gson.JsonObject;

/**
 * The data of a plain log record: DHLogJson.Json().log(text).toJson() is {"log": text}.
 */
public final class DHLogJson {
    private final JsonObject json = new JsonObject();

    private DHLogJson() {
    }

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String text) {
        json.addProperty("log", text);
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
