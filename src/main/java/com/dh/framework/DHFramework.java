/*
 * Holds the app's configuration: the manifest's meta-data, read once and kept.
 */
package com.dh.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DHFramework {
    private static final DHFramework instance = new DHFramework();
    private DHConfig mConf;

    private DHFramework() {
    }

    public static DHFramework getInstance() {
        return instance;
    }

    /**
     * The first call needs a context; later ones may pass null and get the kept config.
     */
    public synchronized DHConfig getConf(Context context) {
        if (mConf == null) {
            try {
                Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                mConf = new DHConfig(data != null ? data : new Bundle());
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return mConf;
    }

    public static final class DHConfig {
        public final Bundle DATA;

        DHConfig(Bundle data) {
            DATA = data;
        }
    }
}
