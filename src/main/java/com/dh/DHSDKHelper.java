/*
 * The game's entry to the DH SDK: loads the analytics and channel plugins that the config names
 * and routes the game's calls and the Activity's lifecycle to them.
 */
package com.dh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dh.analysis.BaseAnalysis;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.google.gson.JsonParser;

public final class DHSDKHelper {
    private static final DHSDKHelper instance = new DHSDKHelper();
    private volatile BaseAnalysis analysis;

    private DHSDKHelper() {
    }

    public static DHSDKHelper getInstance() {
        return instance;
    }

    public static String query(String key) {
        return CacheManager.getString(key);
    }

    /**
     * Inits the analytics plugin with no callback, then the channel plugin with the game's.
     */
    public void init(Activity activity, IDHSDKCallback callback) {
        Bundle data = DHFramework.getInstance().getConf(activity).DATA;
        analysis = (BaseAnalysis) plugin("com.dh.analysis.channel.%1$s.DHAnalysis2%1$s", data.getString("dh_analysis"));
        DHPlatform.getInstance().setUnion(platform(data.getString("dh_platform")));
        analysis.init(activity, null);
        union().init(activity, callback);
    }

    public DHPlatform getPlatform() {
        return DHPlatform.getInstance();
    }

    public BaseAnalysis getAnalysis() {
        return analysis;
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        union().exit(activity, callback);
    }

    /**
     * Hands a plugin event to the channel plugin that its plugin_type names.
     */
    public void exec(Activity activity, String data, IDHSDKCallback callback) {
        String name = JsonParser.parseString(data).getAsJsonObject().get("plugin_type").getAsString();
        platform(name).execExtended(activity, data, callback);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        union().onCreate(activity, savedInstanceState);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        union().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        union().onDestroy(activity);
    }

    private static IDHPlatformUnion union() {
        return DHPlatform.getInstance().getUnion();
    }

    private static IDHPlatformUnion platform(String name) {
        return (IDHPlatformUnion) plugin("com.dh.platform.channel.%1$s.DHPlatform2%1$s", name);
    }

    /**
     * The single instance of the plugin class that the pattern and name give.
     */
    private static Object plugin(String pattern, String name) {
        try {
            return Class.forName(String.format(pattern, name)).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no plugin " + name, e);
        }
    }
}
