package com.dh.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.phoenix.game.and.ddj";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "channel";

    public static final int VERSION_CODE = 105;
    public static final String VERSION_NAME = "1.0.28";

}
