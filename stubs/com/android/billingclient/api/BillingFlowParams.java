// Stand-in for Google Play Billing Library 3.x's com.android.billingclient.api.BillingFlowParams
// (not served here): what the buy flow is for.
package com.android.billingclient.api;

public class BillingFlowParams {
    /**
     * setSkuDetails ignores its argument here; the library keeps it.
     */
    private BillingFlowParams() { }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
