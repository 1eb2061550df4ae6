/*
 * Stand-in, with PnSDK, for the PnSDK channel SDK: the answer of a product query.
 */
package com.pn.sdk.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface ISkuDetailsResponseListener {
    void onSkuDetailsResponse(List<SkuDetails> skuDetailsList);
}
