/*
 * Receives the PnSDK notifications registered in DHPlatform2youngpn.onCreate and hands three of
 * them to its single instance, each on a newly started thread. So login and payment results reach
 * the framework callback off the main thread. Other actions, including PnSDKAdRewardsNotification,
 * are only logged.
 */
package com.dh.platform.channel.youngpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.logsdk.log.Log;
import com.pn.sdk.PnSDK;

import java.util.Map;

class MyBroadcastReceiver extends BroadcastReceiver {
    final  String TAG="广播接收";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "action = " + action);
        if (TextUtils.equals(action,"PnSDKPassportNotification")) {

            Log.d(TAG,"通行证状态发生变化, 已登录或者已登出");
            // A null account map means nobody is signed in, so nothing is forwarded, and a logout
            // produces no framework result.
            Map<String, Object> accountInfoMap = PnSDK.getAccountInfo();

            if (accountInfoMap == null) {
                Log.d(TAG,"游戏接收到PnSDKPassportNotification广播，账户没登录不向下执行代码");
                return;
            }

            // Both values are read before the worker starts, so it uses the account as it stood
            // when the broadcast arrived.
            final String uid = (String) accountInfoMap.get("uid");
            final String jwt = (String) accountInfoMap.get("jwt");


            new Thread(new Runnable() {
                @Override
                public void run() {
                    DHPlatform2youngpn.getInstance().loginCallback(uid,jwt);
                }
            }).start();

        } else if(TextUtils.equals(action,"PnSDKPaymentNotification")) {
            Log.d(TAG,"充值结束");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The intent is passed whole; payCallback reads transactionid and productid
                    // from it.
                    DHPlatform2youngpn.getInstance().payCallback(intent);
                }
            }).start();

        } else if (TextUtils.equals(action,"PnSDKRequestPaymentNotification"))
        {

            Log.d(TAG,"补单发起充值");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    DHPlatform2youngpn.getInstance().requestPayCallback(context,intent);
                }
            }).start();

        }

    }

}
