/*
 * Adapts the framework's platform-union calls to PnSDK through one eagerly created instance.
 * onCreate registers MyBroadcastReceiver for PnSDK notifications and starts PnSDK from config.
 * login, pay and logout only start PnSDK flows; their outcomes return as broadcasts that the
 * receiver forwards to loginCallback, requestPayCallback and payCallback. Most entry points
 * overwrite mActivity and mDhsdkCallback, so later results go to the latest caller. gameUserInfo
 * from setGameUserInfo is read later by pay and requestPayCallback. onDHSDKResult gets the
 * operation first (0 init, 1 login, 2 pay, 20 SKU query), then 0 for success or 1 for failure.
 */
package com.dh.platform.channel.youngpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.a.IDHLoginCheckCallback;
import com.dh.platform.a.IDHOrderCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHSKUS;
import com.dh.platform.entities.DHTransData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pn.sdk.PnSDK;
import com.pn.sdk.billing.ISkuDetailsResponseListener;
import com.pn.sdk.thirdHelper.IFeedListener;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DHPlatform2youngpn extends IDHPlatformUnion {
    private Activity mActivity;
    /**
     * Receives all asynchronous results; replaced by each entry call and set to null in onDestroy.
     */
    private IDHSDKCallback mDhsdkCallback;
    private static String TAG = "心动类";
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Created at class load; the receiver reaches it through getInstance because it holds no
     * reference of its own.
     */
    private static DHPlatform2youngpn mDHPlatform2youngpn = new DHPlatform2youngpn();
    private DHPlatformGameUserInfo gameUserInfo = null;

    private DHPlatform2youngpn() {
    }

    public static DHPlatform2youngpn getInstance() {
        return mDHPlatform2youngpn;
    }

    @Override
    public String sdkVersion() {
        return "1.0";
    }

    @Override
    public void setDHSDKCallback(IDHSDKCallback mCallback) {
        mDhsdkCallback = mCallback;
    }

    @Override
    public void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo game) {
        // Kept for pay, which copies it into the pay info and reads the role level, and for
        // requestPayCallback, which reads the area id.
        gameUserInfo = game;
        if(type.equals(DHPlatformGameUserInfo.CREATE_ROLE) || type.equals(DHPlatformGameUserInfo.LOGIN_GAME)){

        }else if(type.equals(DHPlatformGameUserInfo.LEVEL_UP)){

        }else if(type.equals(DHPlatformGameUserInfo.EXIT_GAME)){

        }
    }

    @Override
    public void init(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        DHFramework.getInstance().getConf(mActivity).DATA.getBoolean("isLandScape", true);
        // Success is reported at once; PnSDK itself is started in onCreate, not here.
        mDhsdkCallback.onDHSDKResult(0, 0, "init ok");
    }


    @Override
    public void login(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        Log.d(TAG, "开始登录 =====> ");
        // No result is sent here; the outcome arrives as a PnSDKPassportNotification broadcast
        // that leads to loginCallback.
        PnSDK.signIn(activity);
    }

    @Override
    public void pay(Activity activity, final DHPlatformPayInfo dhsdkPayInfo, IDHSDKCallback dhsdkCallback) {

        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // Without an earlier setGameUserInfo, an empty object is used so the pay info and the role
        // level lookup still have an object to read.
        if(gameUserInfo == null) {
            gameUserInfo = new DHPlatformGameUserInfo();
            Log.e("setGameUserInfo接口未接入" );
        }
        dhsdkPayInfo.setGameUserInfo(gameUserInfo);

        // The framework creates the order first, and only its success starts the PnSDK purchase;
        // the purchase outcome arrives later through payCallback.
        DHPlatform.getInstance().getSDKCfg().createOrder(activity, dhsdkPayInfo, new IDHOrderCallback() {
            @Override
            public void onResult(DHTransData dhTransData) {
                /*
                * getProid: 平台的产品ID
                * getOrderPid 渠道ID
                * dhsdkTransData.getPrice() 金额
                * */
                String productId = dhTransData.getProid();
                // The framework order id goes to PnSDK as the order id of this purchase.
                String cpOrderId =dhTransData.dhorder;

                Log.e("dhTransData:"+dhTransData);
                Log.e("gameUserInfo:"+gameUserInfo);
                String price = ""+((int)DHTextUtils.priceFenToYuan(Integer.parseInt(dhTransData.getPrice())));
                String serverid = dhTransData.getAreaid()+"";
                String roleLevel = gameUserInfo.getRoleLevel()+"";
                String roleId = dhTransData.getRoleid()+"";
                // Role id comes from the order, level from the stored game user info.
                Map<String, Object> extra = new HashMap<>();

                extra.put("roleid", roleId);
                extra.put("level", roleLevel);
                PnSDK.payWithProductID(mActivity, productId, serverid, cpOrderId, extra);
            }

            @Override
            public void onFailed(int code, String failedResult) {
                // A failed order request is reported as a pay failure, and PnSDK is never called.
                mDhsdkCallback.onDHSDKResult(2, 1, "request order failed:"+failedResult);
            }
        });


    }

    @Override
    public void logout(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // No result is sent to the callback here.
        PnSDK.signOut(activity);
    }

    @Override
    public void reservatMethod(String methodName, String param, IDHSDKCallback callback) {

    }

    @Override
    public void exit(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // Only records the caller, then leaves exit handling to the base class.
        super.exit(activity, dhsdkCallback);
    }

    @Override
    public void execExtended(final Activity activity, String param, IDHSDKCallback callback) {
        mActivity = activity;
        mDhsdkCallback = callback;
        Log.d("execExtended:"+param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            String event_type = jsonObject.optString("event_type");
            String event_key = jsonObject.optString("event_key");
            String jsonstring = jsonObject.optString("jsonstring");

            String serverIndex = jsonObject.optString("serverIndex");
            String uname = jsonObject.optString("uname");
            String ver = jsonObject.optString("ver");
            String uid = jsonObject.optString("uid");
            String ulv = jsonObject.optString("ulv");
            // Every event gets the same extra map, with uid as the role id and ulv as the level.
            Map<String, Object> extra = new HashMap<>();

            extra.put("roleid", uid);
            extra.put("level", ulv);

            // 校验 jsonstring 是否为合法 JSON，不合法时抛出异常
            if (!TextUtils.isEmpty(jsonstring)) {
                // The JSONException from an invalid jsonstring is caught below, so the event is
                // dropped without dispatch.
                new JSONObject(jsonstring);
            }
            // An empty event_type, or one matching no case, does nothing. No path in this method
            // sends a result to the callback.
            if(!TextUtils.isEmpty(event_type)) {

                Log.d("event_type:"+event_type);
                Log.d("event_key:"+event_key);
                Log.d("jsonstring:"+jsonstring);

                switch (event_type) {
                    case "share":
                        String shareurl = jsonObject.optString("shareurl");
                        String message = jsonObject.optString("message");
                        PnSDK.facebookFeedWithMessage(activity, message, shareurl, extra, new IFeedListener() {
                            @Override
                            public void onError(String error) {
                                // The listener only has onError; an empty error string is treated
                                // as a successful share.
                                if (TextUtils.isEmpty(error)) {
                                    Log.d(TAG, "Facebook分享链接成功");
                                } else {
                                    Log.d(TAG, "Facebook分享链接失败： " + error);
                                }
                            }
                        });
                        break;
                    case "setLanguage":
                        //设置当前使用的语言
                        String language = jsonObject.optString("language");
                        PnSDK.setLanguage(language);
                        break;
                    case "appreview":
                        PnSDK.appReview(activity, serverIndex, uname, ver, extra);
                        break;
                    case "userCenter":
                        PnSDK.userCenter(activity, serverIndex, uname, ver, extra);
                        break;
                    case "contactUs":
                        PnSDK.bugReport(activity, serverIndex, uname, ver, extra);
                        break;

                    case "evtTrack":
                        // Only event_key is sent; the extra map and jsonstring are not used for
                        // tracking.
                        PnSDK.evtTrack(activity, event_key);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        Log.d(TAG, "初始化");

        // The receiver is registered on this activity, so onDestroy must get the same activity to
        // unregister it.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PnSDKPassportNotification");
        intentFilter.addAction("PnSDKRequestPaymentNotification");
        intentFilter.addAction("PnSDKPaymentNotification");
        intentFilter.addAction("PnSDKAdRewardsNotification");
        // From API 33 a dynamically registered receiver must state whether it is exported; not
        // exported limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(myBroadcastReceiver, intentFilter);
        }

        // Each PnSDK setting defaults to an empty string when missing from the framework config.
        Bundle bundle = DHFramework.getInstance().getConf(mActivity).DATA;
        String appid = bundle.getString("youngpn_appid","");
        String appkey = bundle.getString("youngpn_appkey","");
        String channel = bundle.getString("youngpn_channel","");
        String langid = bundle.getString("youngpn_langid","");
        Log.d(TAG,appid);
        Log.d(TAG,channel);
        Log.d(TAG,langid);
        PnSDK.startWithAppID(activity,appid,appkey,channel,langid);
    }

    @Override
    public void querySkus(Activity activity, ArrayList<String> products, IDHSDKCallback callback) {
        mActivity = activity;
        mDhsdkCallback = callback;

        // The SKU details arrive asynchronously and are reported under operation code 20.
        PnSDK.queryWithProducts(activity, products, new ISkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList) {
                JSONObject jsonObject = new JSONObject();
                Log.e(TAG, "skuMap run calling..." +jsonObject);
                // A null list from PnSDK is reported as a query failure.
                if (skuDetailsList == null){
                    Log.e(TAG, "skuMap run calling2..." +jsonObject);
                    mDhsdkCallback.onDHSDKResult(20,1,"查询失败");
                    return;
                }

                List<DHSKUS> skus = new ArrayList<>(skuDetailsList.size());
                for (SkuDetails skuDetails:skuDetailsList){
                    String format = PnSDK.formatPrice(skuDetails);
                    String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                    // Currency.getInstance throws for a currency code it does not know; the symbol
                    // is used only in the log line.
                    String symbol= Currency.getInstance(priceCurrencyCode).getSymbol();
                    Log.e(TAG,"findPay ..." +skuDetails.getSku()+":"+skuDetails.getPrice()+":"+skuDetails.getPriceAmountMicros()+":"+priceCurrencyCode+":"+symbol);
                    DHSKUS dhskus = new DHSKUS();
                    dhskus.productId = skuDetails.getSku();
                    dhskus.productName = skuDetails.getTitle();
                    dhskus.productPrice = skuDetails.getPrice();
                    dhskus.productCurrency = skuDetails.getPriceCurrencyCode();

                    dhskus.productTitle = skuDetails.getTitle();
                    dhskus.productDescription = skuDetails.getDescription();
                    // Keeps the full SkuDetails text next to the mapped fields; the list is
                    // serialized to JSON as the success message.
                    dhskus.originalData = skuDetails.toString();
                    skus.add(dhskus);

                }

                //转化成json通过回调返回。
                String skuResult = DHJsonUtils.toJson(skus);
                Log.e(TAG,"skuResult ..." +skuResult);
                if(mDhsdkCallback!= null) {
                    mDhsdkCallback.onDHSDKResult(20, 0, skuResult);
                }
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Every activity result is forwarded to PnSDK, whatever the request code.
        PnSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        mActivity = null;
        mDhsdkCallback = null;
        // Removes the receiver registered in onCreate.
        activity.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    //  自定义回调函数
    public void  loginCallback(String uid ,String jwt){
        // Runs on a worker thread started by MyBroadcastReceiver after sign-in. uid and jwt go to
        // the framework login check, and its result is serialized with Gson and sent as code 1
        // success. A failure is sent as code 1 failure with the server text.
        Log.d(TAG, "PnAccountInfo ,"+"uid: "+uid);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("jwt", jwt);

        DHPlatform.getInstance().getSDKCfg().checkLogin(mActivity, jsonObject, new IDHLoginCheckCallback() {
            @Override
            public void onResult(DHPlatformLoginResult dhsdkResult) {
                Gson gson = new Gson();
                Log.d(TAG,"登录结果");
                String result = gson.toJson(dhsdkResult);
                mDhsdkCallback.onDHSDKResult(1, 0, result);
            }

            @Override
            public void onFailed(int code, String failedResult) {
                Log.d(TAG, "失败登录结果");
                mDhsdkCallback.onDHSDKResult(1, 1, failedResult);
            }
        });

    }

    /**
     * Runs when PnSDK asks the game to start a purchase itself. Nothing happens unless
     * setGameUserInfo has stored user info, whose area id becomes the server id.
     */
    public void requestPayCallback(Context context,Intent intent) {
        String productId = intent.getStringExtra("productid");
        Log.d(TAG,"需要发起购买的产品项ID: "+productId);
        if (gameUserInfo != null) {
            String srvid = String.valueOf(gameUserInfo.getAreaId());

            Log.d(TAG,"gameUserInfo.getAreaId(): "+gameUserInfo.getAreaId());
            Log.d(TAG,"srvid: "+srvid);
            String nonce = intent.getStringExtra("");
            Log.d(TAG,"nonce: "+nonce);
            // The broadcast context is cast to Activity for PnSDK, and no extra map is passed,
            // unlike pay.
            PnSDK.payWithProductID((Activity)context,productId,srvid,nonce,null);
        }

    }

    /**
     * A missing or empty transactionid counts as failure. Both outcomes send the product id as the
     * message under operation code 2.
     */
    public void payCallback(Intent intent) {
            String transactionId = intent.getStringExtra("transactionid");
            String productId = intent.getStringExtra("productid");
            if (TextUtils.isEmpty(transactionId)){
                Log.d(TAG,"游戏广播接收，充值失败，transactionid is empty!");
                mDhsdkCallback.onDHSDKResult(2, 1, productId);
            }else{

                Log.d(TAG,"游戏广播接收，充值成功 "+productId);
                mDhsdkCallback.onDHSDKResult(2, 0, productId);

            }
    }
}
