package com.dh.server;

import android.content.Context;

import com.dh.framework.DHFramework;

public final class DHUrl {
    private DHUrl() {
    }

    /**
     * The URL configured under name, or defaultUrl when there is none.
     */
    public static String queryUrl(Context context, String name, String defaultUrl) {
        return DHFramework.getInstance().getConf(context).DATA.getString(name, defaultUrl);
    }
}
