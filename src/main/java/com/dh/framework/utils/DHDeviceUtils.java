package com.dh.framework.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DHDeviceUtils {
    private DHDeviceUtils() {
    }

    /**
     * MD5 hex of the Android id.
     */
    public static String getDeviceMD5(Context context) {
        return DHSecurityUtils.md5(String.valueOf(
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
    }

    /**
     * The device id, or "" where the system withholds it (Android 10 and later).
     */
    @SuppressWarnings("deprecation")
    public static String GetPhoneIEMI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Reads the Wi-Fi MAC address up to tries times until one is given; "" when none is.
     */
    @SuppressWarnings("deprecation")
    public static String getWifiMac(Context context, int tries) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (int i = 0; i < tries && wifi != null; i++) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
                return info.getMacAddress();
            }
        }
        return "";
    }
}
