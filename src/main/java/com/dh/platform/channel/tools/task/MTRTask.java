/*
 * Decides whether a trace toward one host may be queued, and runs it when it is. enqueue checks
 * the mtrTrack JSON from CacheManager and a per-host timestamp kept in the dh_mtrtask
 * SharedPreferences file. Only when both checks pass is the task queued and the timestamp
 * refreshed. doTask fills a missing appid from manifest metadata, then hands every parameter to
 * Tools.doTrace.
 */
package com.dh.platform.channel.tools.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;
import com.dh.traceping.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mtr 任务
 */
public class MTRTask extends BaseTask {

    private Context mContext;
    private Activity mActivity;
    private String appid = "";
    private String areaid = "";
    private String uid = "";
    private String host;
    /**
     * Trace length in seconds. The constructors add two seconds of slack to set duration, so 35
     * gives (35 + 2) * 1000 = 37000 ms.
     */
    private int trace_time = 35;
    private static final String ConfigName = "dh_mtrtask";


    /**
     * Here mActivity stays null, so doTask uses the Context overload of Tools, and appid, areaid
     * and uid stay empty. Only this constructor lowers the priority to LOW.
     */
    public MTRTask(Context context, String host, int trace_time) {
        mContext = context;
        this.host = host;
        this.trace_time = trace_time;
        this.duration = (this.trace_time + 2) * 1000;
        setPriority(TaskPriority.LOW);
    }


    public MTRTask(Activity activity, String host, int trace_time) {
        this(activity, "", "", "", host, trace_time);
    }

    public MTRTask(Activity activity, String host) {
        this(activity, "", "", "", host, 35);
    }

    public MTRTask(Activity activity, String appid, String areaid, String uid, String host, int trace_time) {
        mContext = mActivity = activity;
        this.appid = appid;
        this.areaid = areaid;
        this.uid = uid;
        this.host = host;
        this.trace_time = trace_time;
        this.duration = (this.trace_time + 2) * 1000;
    }


    @Override
    public void doTask() {
        Log.d("appid:" + getMetaValue(mContext, "dh_appId"));
        Log.d("areaid:" + areaid);
        Log.d("uid:" + uid);
        Log.d("host:" + host);
        Log.d("trace_time:" + trace_time);
        // An empty appid, as the shorter Activity constructors pass, is replaced from the dh_appId
        // metadata entry.
        if (TextUtils.isEmpty(appid)) {
            appid = getMetaValue(mContext, "dh_appId");
        }
        Tools tools;

        if (mActivity == null) {
            tools = new Tools(mContext, appid, areaid, uid, host, trace_time);
        } else {
            tools = new Tools(mActivity, appid, areaid, uid, host, trace_time);
        }
        tools.doTrace();
    }


    public String getMetaValue(Context context, String key) {
        if (context != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    // String.valueOf turns a key absent from the bundle into the text null rather
                    // than an empty string.
                    return String.valueOf(applicationInfo.metaData.get(key));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Empty string when there is no context, no metadata bundle, or the package lookup fails.
        return "";
    }


    @Override
    public void enqueue() {
        if (canEnqueue(host)) {
            super.enqueue();
            // The time is stored only after queuing, so the throttle in canEnqueue measures from
            // the last accepted enqueue of this host.
            setLong(host, System.currentTimeMillis());
        }
    }


    private boolean canEnqueue(String host) {
        try {
            // With no mtrTrack entry, or if reading it throws, nothing is queued.
            if (TextUtils.isEmpty(CacheManager.getString("mtrTrack"))) {
                Log.i("未配置mtrTrack,默认不检测");
                return false;
            }
        } catch (Exception e) {
            Log.i("未配置mtrTrack,默认不检测");
            return false;
        }

        boolean isTrack = false;
        try {
            JSONObject json = new JSONObject(CacheManager.getString("mtrTrack"));
            JSONObject checkObj = json.optJSONObject("check");
            // Seconds between traces for this host. A missing check object leaves 0, which traces
            // every time; a host absent from check gets -1 and is never traced. Example: with 600
            // and a trace 300 s ago, 300000 < 600000, so it is skipped. With no stored time the
            // default 0 makes the elapsed value the whole current epoch time, so the check passes.
            int time = 0;
            if (checkObj != null) {
                time = checkObj.optInt(host, -1);
            }

            if (time == 0) {
                isTrack = true;
            } else if (time < 0) {
                Log.i(time + ",不检测");
            } else if (System.currentTimeMillis() - getLong(host, 0) < time * 1000) {
                Log.e(System.currentTimeMillis() - getLong(host, 0) + "");
            } else {
                isTrack = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("配置错误,默认不检测");
            return false;
        }
        return isTrack;
    }

    private SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE is 0, so the sum equals MODE_MULTI_PROCESS.
        return mContext.getSharedPreferences(ConfigName,
                Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
    }

    private boolean setLong(String name, long value) {
        // commit writes synchronously and returns whether it succeeded; enqueue ignores that
        // result.
        return getSharedPreferences().edit().putLong(name, value).commit();
    }

    private long getLong(String name, long defValue) {
        return getSharedPreferences().getLong(name, defValue);
    }
}
