package com.dh.log.game;

import com.dh.log.DHLogInit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Appends each record as one JSON line to the log file in the log directory.
 */
public class DHGameHandler implements DHLogInit.Handler {
    public static final String FILE = "dh_game.log";

    @Override
    public synchronized void handle(File directory, JSONObject record) throws IOException {
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, FILE), true)) {
            out.write((record + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
