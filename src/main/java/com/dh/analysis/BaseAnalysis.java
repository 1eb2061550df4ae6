package com.dh.analysis;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

import java.util.Map;

/**
 * An analytics plugin, loaded by DHSDKHelper by the name in the config.
 */
public abstract class BaseAnalysis {
    public abstract String sdkVersion();

    public abstract void init(Activity activity, IDHSDKCallback callback);

    public abstract void trackEvent(Activity activity, String eventName, Map<String, Object> eventValue);
}
