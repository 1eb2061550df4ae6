package com.dh.platform.a;

import com.dh.platform.entities.DHTransData;

/**
 * The answer of the DH order service.
 */
public interface d {
    void onResult(DHTransData transData);

    void onFailed(int code, String failedResult);
}
