/*
 * Stand-in for the PnSDK channel SDK (sign-in, billing, share and service pages), which can't be
 * had here. It signs this device in on its own, answers purchases unpaid, prices a small product
 * table and opens pages and shares by intent. Its answers go out as the SDK's broadcasts.
 */
package com.pn.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.pn.sdk.billing.ISkuDetailsResponseListener;
import com.pn.sdk.thirdHelper.IFeedListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PnSDK {
    private static final String TAG = "PnSDK";
    private static final Map<String, SkuDetails> products = new HashMap<>();

    static {
        for (SkuDetails sku : new SkuDetails[]{
                new SkuDetails("com.phoenix.ddj.gold60", "60 Gold", "A pouch of gold", 990_000L, "USD"),
                new SkuDetails("com.phoenix.ddj.gold300", "300 Gold", "A chest of gold", 4_990_000L, "USD"),
                new SkuDetails("com.phoenix.ddj.gold980", "980 Gold", "A vault of gold", 14_990_000L, "USD")}) {
            products.put(sku.getSku(), sku);
        }
    }

    /**
     * Purchases answer unpaid; only tests set this to answer paid.
     */
    public static volatile boolean paid = false;
    private static volatile String appId;
    private static volatile String language;
    private static volatile Map<String, Object> account;

    private PnSDK() {
    }

    public static void startWithAppID(Activity activity, String appid, String appkey, String channel, String langid) {
        appId = appid;
        language = langid;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    /**
     * Signs this device in: a uid from the app id and the Android id, and an unsigned token.
     */
    public static void signIn(Activity activity) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = String.valueOf((appId + ":" + device).hashCode() & 0x7fffffff);
        Map<String, Object> info = new HashMap<>();
        info.put("uid", uid);
        try {
            info.put("jwt", base64("{\"alg\":\"none\"}") + "." + base64(new JSONObject().put("uid", uid)
                    .put("appid", appId).put("iat", System.currentTimeMillis() / 1000).toString()) + ".");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        account = info;
        Log.i(TAG, "signed in " + uid + " (" + language + ")");
        notify(activity, new Intent("PnSDKPassportNotification"));
    }

    public static Map<String, Object> getAccountInfo() {
        return account;
    }

    public static void signOut(Activity activity) {
        account = null;
        notify(activity, new Intent("PnSDKPassportNotification"));
    }

    public static void payWithProductID(Activity activity, String productId, String serverId, String orderId,
                                        Map<String, Object> extra) {
        Log.i(TAG, "pay " + productId + " on server " + serverId + " for order " + orderId);
        Intent answer = new Intent("PnSDKPaymentNotification").putExtra("productid", productId);
        if (paid) {
            answer.putExtra("transactionid", UUID.randomUUID().toString());
        }
        notify(activity, answer);
    }

    /**
     * Answers the products of the table among the ids asked for; null before startWithAppID.
     */
    public static void queryWithProducts(Activity activity, List<String> productIds, ISkuDetailsResponseListener listener) {
        List<SkuDetails> found = null;
        if (appId != null) {
            found = new ArrayList<>();
            for (String id : productIds) {
                if (id != null && products.containsKey(id)) {
                    found.add(products.get(id));
                }
            }
        }
        listener.onSkuDetailsResponse(found);
    }

    public static String formatPrice(SkuDetails skuDetails) {
        return String.format(Locale.US, "%s %.2f", skuDetails.getPriceCurrencyCode(),
                skuDetails.getPriceAmountMicros() / 1e6);
    }

    public static void facebookFeedWithMessage(Activity activity, String message, String link,
                                               Map<String, Object> extra, IFeedListener listener) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message + " " + link);
        try {
            activity.startActivity(Intent.createChooser(share, null));
            listener.onError("");
        } catch (ActivityNotFoundException e) {
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    public static void appReview(Activity activity, String serverIndex, String uname, String ver, Map<String, Object> extra) {
        open(activity, "appReview", serverIndex, uname, ver, extra);
    }

    public static void userCenter(Activity activity, String serverIndex, String uname, String ver, Map<String, Object> extra) {
        open(activity, "userCenter", serverIndex, uname, ver, extra);
    }

    public static void bugReport(Activity activity, String serverIndex, String uname, String ver, Map<String, Object> extra) {
        open(activity, "bugReport", serverIndex, uname, ver, extra);
    }

    public static void evtTrack(Activity activity, String eventKey) {
        Log.i(TAG, "evtTrack " + eventKey);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void open(Activity activity, String page, String serverIndex, String uname, String ver,
                             Map<String, Object> extra) {
        Uri.Builder uri = new Uri.Builder().scheme("pnsdk").authority(page).appendQueryParameter("appid", appId)
                .appendQueryParameter("server", serverIndex).appendQueryParameter("uname", uname)
                .appendQueryParameter("ver", ver);
        for (Map.Entry<String, Object> field : extra.entrySet()) {
            uri.appendQueryParameter(field.getKey(), String.valueOf(field.getValue()));
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page " + page);
        }
    }

    private static void notify(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
