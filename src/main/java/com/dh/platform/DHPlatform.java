/*
 * The game's view of the loaded channel plugin: passes its calls on, turning the game's JSON
 * into the plugin's entities.
 */
package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.server.DHSDKServer;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class DHPlatform {
    private static final DHPlatform instance = new DHPlatform();
    /**
     * Parses the game's pay and role JSON; keys must match the entities' field names, and unknown
     * keys are ignored.
     */
    private final Gson gson = new Gson();
    /**
     * One server object for the process, returned by every getSDKCfg call.
     */
    private final DHSDKServer server = new DHSDKServer();
    /**
     * volatile so the plugin set during init is seen by calls from other threads; every forwarding
     * method dereferences it, so each needs DHSDKHelper.init to have run first.
     */
    private volatile IDHPlatformUnion union;

    private DHPlatform() {
    }

    public static DHPlatform getInstance() {
        return instance;
    }

    public void setUnion(IDHPlatformUnion union) {
        this.union = union;
    }

    /**
     * The channel plugin that DHSDKHelper loaded.
     */
    public IDHPlatformUnion getUnion() {
        return union;
    }

    public void login(Activity activity, IDHSDKCallback callback) {
        union.login(activity, callback);
    }

    public void link(Activity activity, IDHSDKCallback callback) {
        union.link(activity, callback);
    }

    public void logout(Activity activity, IDHSDKCallback callback) {
        union.logout(activity, callback);
    }

    public void querySkus(Activity activity, ArrayList<String> products, IDHSDKCallback callback) {
        union.querySkus(activity, products, callback);
    }

    public void pay(Activity activity, String json, IDHSDKCallback callback) {
        // Gson fills fields by name, e.g. {"proId":"p1","price":"6"}; a null json string yields a
        // null payInfo.
        union.pay(activity, gson.fromJson(json, DHPlatformPayInfo.class), callback);
    }

    public void setGameUserInfo(Activity activity, String type, String json) {
        // Gson sets the entity's private fields by reflection, so {"areaId":"3","roleLevel":"10"}
        // fills those two and leaves the others null.
        union.setGameUserInfo(activity, type, gson.fromJson(json, DHPlatformGameUserInfo.class));
    }

    /**
     * The DH account and order service.
     */
    public DHSDKServer getSDKCfg() {
        return server;
    }
}
