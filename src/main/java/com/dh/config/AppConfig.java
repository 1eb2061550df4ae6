/*
 * Constant build settings: package name, a debug build type and a true debug flag.
 */
package com.dh.config;

public final class AppConfig {
    public static final String packageName = "com.dh.dh";
    public static final String buildType = "debug";
    public static final boolean debug = Boolean.parseBoolean("true");
}
