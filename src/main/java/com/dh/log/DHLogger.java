/*
 * Builds one JSON record per call and hands it to the handlers that DHLogInit registered.
 */
package com.dh.log;

import com.dh.logsdk.log.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public final class DHLogger {
    /**
     * volatile so a setup made on one thread is seen by records logged on others; null until build
     * runs.
     */
    static volatile DHLogInit init;

    private DHLogger() {
    }

    static void setUp(DHLogInit conf) {
        init = conf;
    }

    public static void log(String event, String tag, String data) {
        record(event, tag, "info", data);
    }

    /**
     * A record under the tag that DHLogInit gave.
     */
    public static void log(String event, String data) {
        DHLogInit conf = init;
        record(event, conf == null ? null : conf.tag, "info", data);
    }

    public static void d(String event, String tag, String data) {
        record(event, tag, "debug", data);
    }

    public static void e(String event, String tag, String data) {
        record(event, tag, "error", data);
    }

    private static void record(String event, String tag, String level, String data) {
        // Read once so a single record uses one setup throughout, even if build runs again
        // meanwhile.
        DHLogInit conf = init;
        if (conf == null) {
            Log.w("DHLogger is not built, record dropped: " + event);
            return;
        }
        try {
            // data must parse as a JSON object, so null, plain text or an array drops the record.
            JSONObject record = new JSONObject()
                    .put("event", event)
                    .put("tag", tag)
                    .put("level", level)
                    .put("data", new JSONObject(data));
            // Configured fields go in after the core keys, so a field named event, tag, level or
            // data overwrites them; baseInfo fields come later and overwrite both.
            for (Map.Entry<String, String> field : conf.fields.entrySet()) {
                record.put(field.getKey(), field.getValue());
            }
            // A fresh instance per record, so field initializers such as a timestamp are evaluated
            // anew each time.
            Object info = conf.baseInfo.getDeclaredConstructor().newInstance();
            // getFields lists public fields only, inherited ones included.
            for (Field field : conf.baseInfo.getFields()) {
                record.put(field.getName(), field.get(info));
            }
            // A handler that throws ends this loop, so the handlers after it miss that record.
            for (DHLogInit.Handler handler : conf.handlers) {
                handler.handle(new File(conf.fileDirectory), record);
            }
        } catch (Exception e) {
            // Every failure, from parsing to a handler's IOException, is logged here and never
            // reaches the caller.
            Log.e("DHLogger", "record dropped: " + event + ": " + e);
        }
    }
}
