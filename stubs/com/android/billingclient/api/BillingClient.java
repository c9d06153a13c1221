// Stand-in for Google Play Billing Library 3.x's com.android.billingclient.api.BillingClient (not
// served; the Play Store's billing service is not here). It plays the billing service: it connects
// OK, answers SKU queries from the catalog table below, and answers unpaid: queryPurchases lists
// nothing and the buy flow ends USER_CANCELED. Only a test's own call (addPurchaseForTest) can add
// an owned purchase. Answers arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    /** The store's catalog: sku, type, title, description, price. */
    private static final String[][] CATALOG = {
            {"manuals", SkuType.INAPP, "Manuals", "The PDF manuals", "$2.99"},
            {"gas_avaliation", SkuType.INAPP, "Evaluation gas", "Evaluation sessions", "$0.99"},
            {"gas_workout", SkuType.INAPP, "Workout gas", "Workout sessions", "$0.99"},
            {"gas_game", SkuType.INAPP, "Game gas", "Game sessions", "$0.99"},
            {"gas", SkuType.INAPP, "Gas", "Sessions of every kind", "$1.99"},
            {"premium", SkuType.INAPP, "Premium", "Everything, without ads", "$9.99"},
            {"infinite_gas_monthly", SkuType.SUBS, "Infinite gas (monthly)", "Unlimited sessions, monthly", "$3.99"},
            {"infinite_gas_yearly", SkuType.SUBS, "Infinite gas (yearly)", "Unlimited sessions, yearly", "$29.99"},
    };

    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the account now owns a purchased sku from the catalog. */
    public static synchronized void addPurchaseForTest(String sku) {
        owned.add(new Purchase(sku, typeOf(sku), "GPA.TEST-" + owned.size(), Purchase.PurchaseState.PURCHASED));
    }

    /** For tests only: the account owns nothing again. */
    public static synchronized void clearPurchasesForTest() {
        owned.clear();
    }

    private static String typeOf(String sku) {
        for (String[] row : CATALOG) if (row[0].equals(sku)) return row[1];
        throw new IllegalArgumentException("Not in the catalog: " + sku);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String[] row : CATALOG) {
            if (row[1].equals(params.getSkuType()) && params.getSkusList().contains(row[0]))
                found.add(new SkuDetails(row[0], row[2], row[3], row[4]));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : owned) if (p.getType().equals(skuType)) list.add(p);
        }
        return new Purchase.PurchasesResult(list);
    }

    /** The flow opens, and nobody pays: it ends USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The call is ignored here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub builds without a listener and without enablePendingPurchases; the library's
         * build throws in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
