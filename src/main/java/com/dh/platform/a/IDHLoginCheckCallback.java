package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformLoginResult;

/**
 * The answer of the DH login check.
 */
public interface IDHLoginCheckCallback {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int code, String failedResult);
}
