package com.dh.platform.a;

import com.dh.platform.entities.DHTransData;

/**
 * The answer of the DH order service.
 */
public interface IDHOrderCallback {
    void onResult(DHTransData transData);

    void onFailed(int code, String failedResult);
}
