/*
 * Robolectric tests drive PlatformDianhun's static entry points as the Lua game would, after
 * building AppActivity from its manifest before each test. Answers meant for Lua are read from the
 * Cocos2dxLuaJavaBridge.calls queue through lua(). lua() first idles the main looper so that
 * broadcasts sent by the PnSDK stub are delivered. Log records are read back with LogFile.last,
 * and opened pages and shares are read from the activity's started intents. The bridge queue and
 * PnSDK.paid are static and shared across tests, so start resets both before each test.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dh.DHSDKHelper;
import com.dh.framework.app.DHApplication;
import com.dh.log.LogFile;
import com.dh.platform.channel.youngpn.DHPlatform2youngpn;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.pn.sdk.PnSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Lua game's calls, each through the app as it starts from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformDianhunTest {
    /**
     * This id is in the PnSDK stub's product table at 990000 micros in USD, which
     * SkuDetails.getPrice turns into "$0.99".
     */
    private static final String GOLD = "com.phoenix.ddj.gold60";
    private ActivityController<AppActivity> controller;
    private Activity activity;

    @Before
    public void start() {
        // Without clearing, an answer left over from an earlier test would be the first thing
        // lua() returns.
        Cocos2dxLuaJavaBridge.calls.clear();
        // payAnswersFailUnlessPaidOrWithoutOrder sets this to true, and it would otherwise stay
        // true for the tests that run after it.
        PnSDK.paid = false;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * What next reaches Lua, once the main looper has delivered the SDK's broadcasts.
     */
    private static String lua() throws InterruptedException {
        // The stub's sendBroadcast answers are only delivered to receivers while the main looper
        // runs, so the queue is polled after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // poll gives null after 10 s with no answer, which the assert turns into a failure with a
        // readable message.
        String call = Cocos2dxLuaJavaBridge.calls.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer reached Lua", call);
        return call;
    }

    @Test
    public void startReadsConfigLogsInitAndHandsLifecycleToPlugin() throws Exception {
        assertTrue(activity.getApplication() instanceof DHApplication);
        assertEquals("ch1018", DHSDKHelper.query("dh_channelId"));
        assertNotNull(LogFile.last("110000::GAME_CLIENT_LAUNCH"));
        assertNotNull(LogFile.last("211000::GAME_CLIENT_INIT_START"));
        assertNotNull(LogFile.last("211001::GAME_CLIENT_INIT_END"));
        // Exactly one receiver is registered on the application while the activity lives, and
        // destroying the activity must unregister it.
        assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
        controller.destroy();
        assertEquals(0, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void loginAnswersLuaAndLogoutSignsOut() throws Exception {
        PlatformDianhun.login(5, "en");
        // The answer is "|"-separated. The bridge prefixes field 0 with the handle, giving "5 <-
        // success". Field 3 is the channel id, and field 5 is Base64-encoded JSON carrying the
        // device uuid and the ad channel.
        String[] answer = lua().split("\\|");
        assertEquals(7, answer.length);
        assertEquals("5 <- success", answer[0]);
        assertEquals("ch1018", answer[3]);
        JSONObject param = new JSONObject(new String(Base64.getDecoder().decode(answer[5]), StandardCharsets.UTF_8));
        assertEquals(DHSDKHelper.query("dev_uuid"), param.getString("duuid"));
        assertEquals("youngpn", param.getString("adch"));

        PlatformDianhun.logout(6);
        // Idling delivers the sign-out broadcast; the stub's signOut has already set the account
        // to null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PnSDK.getAccountInfo());
    }

    @Test
    public void frameworkAnswersLinkWithFailureAndExitWithSuccess() {
        List<String> answers = new ArrayList<>();
        DHSDKHelper.getInstance().getPlatform().link(activity, (type, value, message) -> answers.add(type + ":" + value));
        DHSDKHelper.getInstance().exit(activity, (type, value, message) -> answers.add(type + ":" + value));
        // Both answers are collected without idling the looper, so link and exit must each call
        // back before returning: link with type 23 and value 1, exit with type 3 and value 0.
        assertEquals(List.of("23:1", "3:0"), answers);
    }

    @Test
    public void payAnswersFailUnlessPaidOrWithoutOrder() throws Exception {
        // The first call is unpaid and answers fail, the second is paid and answers success, and
        // the third has an empty product id and fails even though paid is still set.
        PlatformDianhun.chongzhi(7, "u1", "r1", GOLD, "0.99", "3", " 60 Gold ", "bob", "o1", "http://127.0.0.1/cb");
        assertEquals("7 <- fail", lua());
        PnSDK.paid = true;
        PlatformDianhun.chongzhi(8, "u1", "r1", GOLD, "0.99", "3", "60 Gold", "bob", "o2", "http://127.0.0.1/cb");
        assertEquals("8 <- success", lua());
        PlatformDianhun.chongzhi(9, "u1", "r1", "", "0.99", "3", "60 Gold", "bob", "o3", "http://127.0.0.1/cb");
        assertEquals("9 <- fail", lua());
    }

    @Test
    public void findGoldAnswersPricesOfKnownProducts() throws Exception {
        // The unknown id and the nulls are dropped by the stub's product query, so only the two
        // known ids come back, each priced through getPrice. For example, 4990000 micros gives
        // "$4.99", not formatPrice's "USD 4.99".
        PlatformDianhun.findGold(10, GOLD, "unknown", null, null, null, null, null, null, null, "com.phoenix.ddj.gold300");
        String answer = lua();
        assertTrue(answer, answer.startsWith("10 <- success|"));
        // The prices JSON is everything after the first "|".
        JSONObject prices = new JSONObject(answer.substring(answer.indexOf('|') + 1));
        assertEquals(2, prices.length());
        assertEquals("$0.99", prices.getString(GOLD));
        assertEquals("$4.99", prices.getString("com.phoenix.ddj.gold300"));
    }

    @Test
    public void submitStatisticsLogsByResult() throws Exception {
        // A "success" result is logged at debug level. An "error" result is logged at error level
        // with tag 401 and the message under data.log, once the looper has been idled.
        PlatformDianhun.submitStatistics("ok-event", "success", "fine");
        PlatformDianhun.submitStatistics("bad-event", "error", "broken");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject ok = LogFile.last("ok-event");
        JSONObject bad = LogFile.last("bad-event");
        assertEquals("debug", ok.getString("level"));
        assertEquals("error", bad.getString("level"));
        assertEquals("401", bad.getString("tag"));
        assertEquals("broken", bad.getJSONObject("data").getString("log"));
    }

    @Test
    public void storePurchaseBuysForKeptRoleArea() {
        // submitLoginInfo must keep the role's area, because the pay callback below has to reach
        // PnSDK.payWithProductID with server 3.
        PlatformDianhun.submitLoginInfo(DHPlatformGameUserInfo.LOGIN_GAME, "r1", "Hero", 3, "S3", "10", "0", "",
                0, "1", "guild", "100");
        // Robolectric hands receivers the base context, not the Activity that registered them.
        DHPlatform2youngpn.getInstance().requestPayCallback(activity,
                new Intent("PnSDKRequestPaymentNotification").putExtra("productid", GOLD));
        // The stub logs "pay <id> on server <s> for order <order>", and the order id is generated,
        // so only the prefix is compared.
        assertTrue(ShadowLog.getLogsForTag("PnSDK").stream().anyMatch(
                log -> log.msg.startsWith("pay " + GOLD + " on server 3 ")));
    }

    @Test
    public void pagesAndShareOpenWithPlayerFields() {
        // contactUs opens the stub's bugReport page and appreview opens appReview. Each page is an
        // ACTION_VIEW intent whose host names the page, with the player's fields passed as query
        // parameters.
        PlatformDianhun.userCenter(12, "3", "bob", "r1", "10", "1.0.28");
        assertPage("userCenter");
        PlatformDianhun.contactUs(12, "3", "bob", "r1", "10", "1.0.28");
        assertPage("bugReport");
        PlatformDianhun.appreview(12, "3", "bob", "r1", "10", "1.0.28");
        assertPage("appReview");
        PlatformDianhun.share("http://127.0.0.1/s", "come");
        // The stub wraps the share in a chooser whose text is the message, a space, and then the
        // link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("come http://127.0.0.1/s", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void assertPage(String page) {
        // getNextStartedActivity consumes the intent it returns, so each call checks the page
        // opened by the call just before it.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getData().getHost());
        assertEquals("bob", view.getData().getQueryParameter("uname"));
        assertEquals("r1", view.getData().getQueryParameter("roleid"));
    }

    @Test
    public void showAdKeepsHandleAndExecRoutesToNamedPluginOnly() throws Exception {
        // showAd stores handle 11, and recallLua later answers through that stored handle.
        PlatformDianhun.showAd(11);
        PlatformDianhun.recallLua("shown");
        assertEquals("11 <- shown", lua());
        // Only the plugin named "youngpn" receives exec and logs the event key and JSON under the
        // DHSDK tag; an unknown name throws IllegalArgumentException.
        PlatformDianhun.exec("youngpn", "k", "{\"n\":1}", "3", "bob", "r1", "10", "1.0.28");
        List<String> sdk = new ArrayList<>();
        ShadowLog.getLogsForTag("DHSDK").forEach(log -> sdk.add(log.msg));
        assertTrue(sdk.contains("event_key:k") && sdk.contains("jsonstring:{\"n\":1}"));
        assertThrows(IllegalArgumentException.class,
                () -> PlatformDianhun.exec("none", "k", "{}", "3", "bob", "r1", "10", "1.0.28"));
    }

    @Test
    public void changeAccountTipCallsLuaOnOk() throws Exception {
        // changeAccountTip is called from a separate thread standing in for the game's thread.
        // After the join, idling lets any work it posted to the main looper run before the latest
        // dialog is looked up.
        Thread gl = new Thread(PlatformDianhun::changeAccountTip);
        gl.start();
        gl.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button calls the Lua global floatSwitchAccount with an empty
        // string.
        assertEquals("floatSwitchAccount <- ", lua());
    }
}
