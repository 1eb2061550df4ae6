package com.dh.log;

import com.dh.log.game.DHGameHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads the records that DHGameHandler wrote where the app's DHLogInit put them.
 */
public final class LogFile {
    private LogFile() {
    }

    public static List<JSONObject> records() throws Exception {
        File file = new File(DHLogger.init.fileDirectory, DHGameHandler.FILE);
        List<JSONObject> records = new ArrayList<>();
        for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
            records.add(new JSONObject(line));
        }
        return records;
    }

    /**
     * The last record of the event, waited for up to 10 s; null when none came.
     */
    public static JSONObject last(String event) throws Exception {
        for (int wait = 0; wait < 100; wait++, Thread.sleep(100)) {
            JSONObject found = null;
            for (JSONObject record : records()) {
                if (event.equals(record.getString("event"))) {
                    found = record;
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
