/*
 * Stand-in for the DH account and order server, a sign-in and billing service that is not
 * rebuilt: answers the login check and the order on this machine, from what they are given.
 */
package com.dh.server;

import android.app.Activity;
import android.text.TextUtils;

import com.dh.DHSDKHelper;
import com.dh.framework.utils.DHSecurityUtils;
import com.dh.platform.a.IDHLoginCheckCallback;
import com.dh.platform.a.IDHOrderCallback;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

public class DHSDKServer {

    /**
     * The login check: maps a channel sign-in (uid, jwt) to a DH account.
     */
    public void checkLogin(Activity activity, JsonObject signIn, IDHLoginCheckCallback callback) {
        String uid = text(signIn, "uid");
        if (uid.isEmpty() || text(signIn, "jwt").isEmpty()) {
            callback.onFailed(1, "uid or jwt is empty");
            return;
        }
        DHPlatformLoginResult result = new DHPlatformLoginResult();
        result.accountid = uid;
        result.account = "pn_" + uid;
        result.token = UUID.randomUUID().toString().replace("-", "");
        result.logintype = DHSDKHelper.query("dh_channelId");
        result.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        result.sign = DHSecurityUtils.md5(result.accountid + result.token + result.logintype + result.timestamp);
        callback.onResult(result);
    }

    /**
     * The order: a new DH order for the product, its price turned into fen.
     */
    public void createOrder(Activity activity, DHPlatformPayInfo payInfo, IDHOrderCallback callback) {
        if (TextUtils.isEmpty(payInfo.proId)) {
            callback.onFailed(1, "product id is empty");
            return;
        }
        DHTransData order = new DHTransData();
        order.proid = payInfo.proId;
        order.dhorder = "DH" + UUID.randomUUID().toString().replace("-", "");
        order.price = new BigDecimal(payInfo.price).movePointRight(2).toBigInteger().toString();
        order.areaid = payInfo.areaId;
        order.roleid = payInfo.roleId;
        order.proname = payInfo.proName;
        callback.onResult(order);
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
