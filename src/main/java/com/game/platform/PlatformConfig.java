package com.game.platform;

public final class PlatformConfig {
    /**
     * The currency that the game's prices are in.
     */
    public static String currency = "USD";

    private PlatformConfig() {
    }
}
