// Stand-in for Google Play Billing Library 3.x's com.android.billingclient.api.Purchase (not
// served here): an owned sku. Only BillingClient.addPurchaseForTest makes one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String type;
    private final String orderId;
    private final int state;

    Purchase(String sku, String type, String orderId, int state) {
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
        this.state = state;
    }

    String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Built from three fields here; the library returns the JSON Play sent.
     */
    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseState\":" + state + "}";
    }

    public String getDeveloperPayload() {
        return "";
    }
}
