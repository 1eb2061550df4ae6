/*
 * Copies the app's manifest meta-data into CacheManager as strings, then adds the device id hash
 * and OS version, so DHSDKHelper.query can read any of them by key.
 */
package com.dh.framework.manager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHDeviceUtils;

public final class ConfigManager {
    private ConfigManager() {
    }

    /**
     * Caches every config value as a string, then the device values that callers query.
     */
    public static void initApp(Context context) {
        Bundle data = DHFramework.getInstance().getConf(context).DATA;
        for (String key : data.keySet()) {
            // String.valueOf turns a null value into "null"; the device keys written after this
            // loop replace any config key of the same name.
            CacheManager.putString(key, String.valueOf(data.get(key)));
        }
        CacheManager.putString("dev_uuid", DHDeviceUtils.getDeviceMD5(context));
        CacheManager.putString("dev_os", "android " + Build.VERSION.RELEASE);
    }
}
