/*
 * Sets DHLogger up: DHLogInit.builder()....build(). The tracking url and the config are kept;
 * nothing is uploaded.
 */
package com.dh.log;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DHLogInit {
    Context context;
    String tag;
    String url;
    String config;
    /**
     * DHLogger passes new File(fileDirectory) to each handler, so left null, every record fails
     * and is dropped.
     */
    String fileDirectory;
    /**
     * Needs a no-arg constructor, since DHLogger makes a new instance for each record; left null,
     * every record is dropped.
     */
    Class<?> baseInfo;
    /**
     * Handlers run in registration order; registering the same handler twice makes it receive each
     * record twice.
     */
    final List<Handler> handlers = new ArrayList<>();
    /**
     * Insertion order is kept, so fields join records in put order; putting a key again keeps its
     * place and takes the last value.
     */
    final Map<String, String> fields = new LinkedHashMap<>();

    /**
     * Takes each record that DHLogger builds.
     */
    public interface Handler {
        void handle(File directory, JSONObject record) throws IOException;
    }

    private DHLogInit() {
    }

    public static DHLogInit builder() {
        return new DHLogInit();
    }

    public DHLogInit context(Context context) {
        this.context = context;
        return this;
    }

    public DHLogInit tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A class whose public fields, read from a fresh instance, join every record.
     */
    public DHLogInit baseInfo(Class<?> baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }

    public DHLogInit register(Handler handler) {
        handlers.add(handler);
        return this;
    }

    public DHLogInit url(String url) {
        this.url = url;
        return this;
    }

    public DHLogInit put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public DHLogInit config(String config) {
        this.config = config;
        return this;
    }

    public DHLogInit fileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
        return this;
    }

    public void build() {
        // DHLogger keeps this builder itself, so later put or register calls on it still change
        // the records that follow; a second build replaces the first.
        DHLogger.setUp(this);
    }
}
