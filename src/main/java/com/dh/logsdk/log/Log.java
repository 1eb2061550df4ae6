/*
 * Forwards each message to android.util.Log at the matching level; only d and e take a caller's
 * tag, while i and w always use the fixed one.
 */
package com.dh.logsdk.log;

/**
 * The SDK's log, over android.util.Log; without a tag it logs under "DHSDK".
 */
public final class Log {
    private static final String TAG = "DHSDK";

    private Log() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
