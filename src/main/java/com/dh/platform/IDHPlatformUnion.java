/*
 * A channel plugin, loaded by DHSDKHelper by the name in the config. The defaults serve a channel
 * that has no exit dialog and no account link of its own.
 */
package com.dh.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;

import java.util.ArrayList;

public abstract class IDHPlatformUnion {

    public abstract String sdkVersion();

    public abstract void setDHSDKCallback(IDHSDKCallback callback);

    public abstract void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo game);

    /**
     * DHSDKHelper.init calls this after setUnion and after the analytics plugin is initialised,
     * passing the game's callback.
     */
    public abstract void init(Activity activity, IDHSDKCallback callback);

    public abstract void login(Activity activity, IDHSDKCallback callback);

    public abstract void pay(Activity activity, DHPlatformPayInfo payInfo, IDHSDKCallback callback);

    public abstract void logout(Activity activity, IDHSDKCallback callback);

    public abstract void reservatMethod(String methodName, String param, IDHSDKCallback callback);

    /**
     * DHSDKHelper.exec calls this on the plugin that plugin_type names, which may differ from the
     * loaded union, with the whole event JSON.
     */
    public abstract void execExtended(Activity activity, String param, IDHSDKCallback callback);

    public abstract void querySkus(Activity activity, ArrayList<String> products, IDHSDKCallback callback);

    /**
     * Abstract, unlike onCreate and onActivityResult, so every channel must handle it; AppActivity
     * forwards it before its own super.onDestroy.
     */
    public abstract void onDestroy(Activity activity);

    public abstract void onSaveInstanceState(Bundle outState);

    public void exit(Activity activity, IDHSDKCallback callback) {
        // Answers at once with type 3 (exit) and value 0 (success).
        callback.onDHSDKResult(3, 0, "exit ok");
    }

    public void link(Activity activity, IDHSDKCallback callback) {
        // Type 23 is link; value 1 is non-zero, so the game reads it as a failure.
        callback.onDHSDKResult(23, 1, "link not supported");
    }

    /**
     * Empty so channels without lifecycle needs can leave this and onActivityResult alone.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
