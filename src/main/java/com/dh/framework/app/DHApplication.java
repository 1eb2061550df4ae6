/*
 * Application class that, while its base context is attached, reads framework configuration,
 * installs MultiDex when the dh_multidex flag is set, then initialises app-wide configuration.
 */
package com.dh.framework.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ano.gshell.AnoApplication;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.ConfigManager;

public class DHApplication extends AnoApplication {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        DHFramework.DHConfig mConf = DHFramework
                .getInstance()
                .getConf(context);

        //分包执行
        boolean isMultidex = mConf.DATA.getBoolean("dh_multidex");
        // MultiDex must be installed before classes from secondary dex files are needed, so it
        // runs in this early hook.
        if (isMultidex) {
            MultiDex.install(context);
            Log.i("DHUnion", "install multidex");
        }
        ConfigManager.initApp(context);
    }
}
