/*
 * Launches AppActivity under Robolectric, then checks the appstart record in the log file, the
 * stored start counter and the device hash, and that trackEvent drops an empty name or null values
 * while logging the rest under tag 101.
 */
package com.dh.analysis.channel.dianhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dh.DHSDKHelper;
import com.dh.analysis.BaseAnalysis;
import com.dh.app.BuildConfig;
import com.dh.framework.utils.DHSPUtils;
import com.dh.log.LogFile;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One test only: the plugin sets its log up once per process, at the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class DHAnalysis2dianhunTest {

    @Test
    public void firstStartLogsAppstartAndTrackEventLogsUnderTag101() throws Exception {
        // setup() drives create, start and resume, so the plugins initialise through
        // AppActivity.onCreate.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JSONObject start = LogFile.last("appstart");
        assertEquals("1", start.getJSONObject("data").getString("start_type"));
        // The default of 1 makes an unset key fail this check; 2 marks that a start has been
        // recorded.
        assertEquals(2, DHSPUtils.getInstance(activity).getInt("start_type", 1));
        // query reads CacheManager, so this checks that the record and the cache agree on the
        // device hash.
        assertEquals(DHSDKHelper.query("dev_uuid"), start.getString("dev_uuid"));
        assertEquals(BuildConfig.VERSION_NAME, start.getString("app_ver"));

        BaseAnalysis analysis = DHSDKHelper.getInstance().getAnalysis();
        // An empty name and a null map should both be dropped, as the final check confirms.
        analysis.trackEvent(activity, "", Map.of("button_id", "b0"));
        analysis.trackEvent(activity, "dropped", null);
        analysis.trackEvent(activity, "button", Map.of("button_id", "b1"));
        JSONObject button = LogFile.last("button");
        assertEquals("101", button.getString("tag"));
        assertEquals("b1", button.getJSONObject("data").getString("button_id"));
        // Scans every record in the file, so neither rejected call may have written anything.
        assertTrue(LogFile.records().stream().noneMatch(
                record -> record.optString("event").isEmpty() || record.optString("event").equals("dropped")));
    }
}
