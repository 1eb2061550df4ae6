package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.platform.PlatformDianhun;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: starts the app and calls PlatformDianhun as the Lua game does; the Lua
 * bridge prints each answer as "Lua: ...". Left out of the default test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaExample {

    @Test
    public void playAsTheLuaGame() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        PlatformDianhun.login(1, "en");
        awaitLua();
        PlatformDianhun.submitLoginInfo("loginGame", "10001", "Hero", 3, "S3", "12", "1700000000", "", 0, "1", "Guild", "100");
        PlatformDianhun.findGold(2, "com.phoenix.ddj.gold60", "com.phoenix.ddj.gold300", "com.phoenix.ddj.gold980",
                null, null, null, null, null, null, null);
        awaitLua();
        PlatformDianhun.chongzhi(3, "10001", "10001", "com.phoenix.ddj.gold60", "0.99", "3", "60 Gold", "Hero", "o-1",
                "http://127.0.0.1/pay");
        awaitLua();
        PlatformDianhun.share("http://127.0.0.1/share", "Join me!");
        PlatformDianhun.userCenter(4, "3", "Hero", "10001", "12", "1.0.28");
        PlatformDianhun.logout(5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitLua() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Cocos2dxLuaJavaBridge.calls.poll(10, TimeUnit.SECONDS);
    }
}
