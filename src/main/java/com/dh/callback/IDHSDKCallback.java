package com.dh.callback;

/**
 * One answer of the SDK: type tells the request (0 init, 1 login, 2 pay, 3 exit, 4 logout,
 * 20 products, 23 link), value is 0 on success.
 */
public interface IDHSDKCallback {
    void onDHSDKResult(int type, int value, String message);
}
