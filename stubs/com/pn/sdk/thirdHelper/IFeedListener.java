/*
 * Stand-in, with PnSDK, for the PnSDK channel SDK: the answer of a share; "" on success.
 */
package com.pn.sdk.thirdHelper;

public interface IFeedListener {
    void onError(String error);
}
