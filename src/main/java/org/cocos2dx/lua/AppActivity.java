/*
 * The game's launcher Activity: starts the SDK layer and hands it the Activity's lifecycle.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dh.DHSDKHelper;
import com.game.platform.PlatformDianhun;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DHSDKHelper.onCreate forwards to DHPlatform's union, which is null until
        // DHSDKHelper.init has run, so the platform setup comes first.
        PlatformDianhun.initPlatform(this);
        DHSDKHelper.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the channel plugin can handle results of activities it started.
        DHSDKHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The plugin sees destroy before the Activity's own teardown.
        DHSDKHelper.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
