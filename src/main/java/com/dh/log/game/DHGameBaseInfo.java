package com.dh.log.game;

import com.dh.app.BuildConfig;

/**
 * The fields that every game record carries: its time and the app's version.
 */
public class DHGameBaseInfo {
    public final long time = System.currentTimeMillis();
    public final String app_ver = BuildConfig.VERSION_NAME;
}
