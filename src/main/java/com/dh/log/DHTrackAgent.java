package com.dh.log;

/**
 * Tracks one game event as a DHLogger record.
 */
public final class DHTrackAgent {
    private static final DHTrackAgent instance = new DHTrackAgent();

    private DHTrackAgent() {
    }

    public static DHTrackAgent getInstance() {
        return instance;
    }

    public void event(String eventName, String json) {
        DHLogger.log(eventName, json);
    }
}
