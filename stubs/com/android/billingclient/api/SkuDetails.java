/*
 * Stand-in for Google Play Billing's SkuDetails, which Maven Central doesn't serve: one product
 * and its price.
 */
package com.android.billingclient.api;

import java.util.Currency;
import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String description;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, String title, String description, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The price with its currency symbol, e.g. "$0.99".
     */
    public String getPrice() {
        // The price here is built from micros with the currency's US symbol and two decimals, so
        // 990000 USD gives "$0.99". Play Billing's getPrice instead returns the formatted price
        // text sent by the store.
        return Currency.getInstance(priceCurrencyCode).getSymbol(Locale.US)
                + String.format(Locale.US, "%.2f", priceAmountMicros / 1e6);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + sku + ", " + title + ", " + getPrice() + "}";
    }
}
