/*
 * Reports analytics events for one channel through the DHLogger pipeline. Callers use the single
 * shared instance, call init once with an Activity, and then call trackEvent for each event. init
 * configures the logger once per process with device identifiers, cached channel values, a
 * tracking URL and a storage directory. It then logs an appstart event carrying a persisted
 * start_type. trackEvent turns the event map into JSON and logs it under the same tag, 101, that
 * init uses.
 */
package com.dh.analysis.channel.dianhun;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.dh.analysis.BaseAnalysis;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHAPPUtils;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHSPUtils;
import com.dh.log.DHLogInit;
import com.dh.log.DHLogger;
import com.dh.log.game.DHGameBaseInfo;
import com.dh.log.game.DHGameHandler;
import com.dh.logsdk.log.Log;
import com.dh.server.DHUrl;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DHAnalysis2dianhun extends BaseAnalysis {
    
    /**
     * Returned by sdkVersion; the logger's sdk_ver field is built separately from a float literal.
     */
    private static final String VERSION = "1.34";

    /**
     * Static and never reset, so tracking is configured at most once per process; it is set before
     * setup runs, so a setup that fails part way is not retried.
     */
    private static volatile boolean initialized = false;
    private static DHAnalysis2dianhun instance = new DHAnalysis2dianhun();

    private DHAnalysis2dianhun() {
    }

    public static DHAnalysis2dianhun getInstance() {
        return instance;
    }

    @Override
    public String sdkVersion() {
        return VERSION;
    }

    private void initTracking(Activity activity) {
        Log.d("init:" + CacheManager.getString("track") + "_" + initialized);
        if (initialized) {
            return;
        }
        initialized = true;
        String devMd5 = "";
        String dir = "";
        String imei = "";
        // If one lookup throws, the later ones are skipped and keep their empty strings; for
        // example, a failing getDeviceMD5 leaves dir and imei empty as well.
        try {
            devMd5 = DHDeviceUtils.getDeviceMD5(activity);
            dir = getStorageDir(activity);
            imei = DHDeviceUtils.GetPhoneIEMI(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mac = "";
        // In China the MAC is read only when the cached consent value is exactly "true", and
        // otherwise stays empty; elsewhere it is always read.
        if (DHAPPUtils.isChina(activity)) {
            String perm = CacheManager.getString("user_perm_confirm");
            if ("true".equals(perm)) {
                mac = DHDeviceUtils.getWifiMac(activity, 10);
            }
        } else {
            mac = DHDeviceUtils.getWifiMac(activity, 10);
        }

        DHLogInit.builder()
                .context(activity)
                .tag("101")
                .baseInfo(DHGameBaseInfo.class)//公共事件属性类
                .register(new DHGameHandler())
                .url(DHUrl.queryUrl(activity, "trackUrl", null))
                .put("dev_uuid", devMd5)
                .put("dev_id", CacheManager.getString("dev_id"))
                .put("dev_imei", imei)
                .put("sdk_ver", String.valueOf(1.762F))
                .put("ad_channel", CacheManager.getString("dh_mainchannel"))
                .put("ad_subchannel", CacheManager.getString("dh_secochannel"))
                .put("gps_adid", CacheManager.getString("gps_adid"))
                .put("dev_oaid", CacheManager.getString("dev_oaid"))
                .put("dev_mac", mac)
                .config(CacheManager.getString("track"))
                .fileDirectory(dir)
                .build();

        // Defaults to 1 when unset. The first launch logs start_type "1" and stores 2; later
        // launches log and re-store the stored value, so 2 stays 2.
        int start = DHSPUtils.getInstance(activity).getInt("start_type", 1);
        JSONObject information = new JSONObject();
        try {
            information.put("start_type", String.valueOf(start));
            DHLogger.log("appstart", "101", information.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (start == 1) {
            start++;
        }
        DHSPUtils.getInstance(activity).setInt("start_type", start);
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        initTracking(activity);
        // Reports success with codes 0, 0 whether or not this call set up tracking.
        if (callback != null) {
            callback.onDHSDKResult(0, 0, "operation ok");
        }
    }

    @Override
    public void trackEvent(Activity activity, String eventName, Map<String, Object> eventValue) {
        // Events with an empty name or a null map are dropped with a warning instead of being
        // logged.
        if (TextUtils.isEmpty(eventName) || eventValue == null) {
            Log.w("eventName or eventValue is null");
            return;
        }

        JSONObject information = new JSONObject(eventValue);
        Log.d("dianhun" + "  trackEvent " + information.toString());
        DHLogger.log(eventName, "101", information.toString());
    }

    /**
     * Tries the external cache, then the internal cache, then the files directory, then the
     * external storage root, and returns an empty string only when all of them are null.
     */
    private String getStorageDir(Activity activity) {
        File file = activity.getExternalCacheDir();
        if (file != null) {
            return activity.getExternalCacheDir().toString();
        }
        file = activity.getCacheDir();
        if (file != null) {
            return activity.getCacheDir().toString();
        }

        file = activity.getFilesDir();
        if (file != null) {
            return activity.getFilesDir().toString();
        }

        file = Environment.getExternalStorageDirectory();
        if (file != null) {
            return Environment.getExternalStorageDirectory().toString();
        }

        return "";
    }
}
