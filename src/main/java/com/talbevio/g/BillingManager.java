/*
 * Keeps one shared billing connection and the in-memory record of product details and completed
 * purchases that the store screen reads. connect() must run first. It resets both lists and builds
 * the client with this singleton as purchase listener. Once setup finishes, it requests details
 * for six in-app and two subscription products and loads existing purchases. Purchases from that
 * load and from later updates all pass through handlePurchase, which records only completed ones
 * and adjusts stored counters for some products.
 */
package com.talbevio.g;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.talbevio.MainActivity;

import app.state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = BillingManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the client and both lists are static, so every caller shares
     * the same state.
     */
    private static BillingManager instance;
    private static BillingClient billingClient;
    /**
     * Filled only by handlePurchase with purchases in the PURCHASED state; hasPremium, hasManuals
     * and wasPurchased all scan it.
     */
    public static List<Purchase> purchases = new ArrayList<>();
    /**
     * Filled asynchronously by the detail queries in connect, with in-app and subscription results
     * appended in whichever order their callbacks arrive.
     */
    public static List<SkuDetails> skuDetailsList = new ArrayList<>();

    private BillingManager() {
    }

    public static synchronized BillingManager getInstance() {
        // Synchronized so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    public static void connect() {
        // Clearing first keeps a repeated connect from duplicating entries in either list.
        purchases.clear();
        skuDetailsList.clear();
        // This singleton receives every purchase update through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder( MainActivity.getInstance() )
                .setListener(getInstance())
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished");

                // Six one-time product ids; subscription ids are queried separately below because
                // each query carries a single type, "inapp" here and "subs" there.
                List<String> skuList = new ArrayList<> ();

                //List of in-app skus
                skuList.add( "manuals" );
                skuList.add( "gas_avaliation" );
                skuList.add( "gas_workout" );
                skuList.add( "gas_game" );

                skuList.add( "gas" );

                skuList.add( "premium" );

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType("inapp");

                // Runs asynchronously, so the purchase lookups below can finish before this
                // callback adds any details.
                billingClient.querySkuDetailsAsync(params.build(), (result, skuDetailsList) -> {

                    Log.d(TAG, "onSkuDetailsResponse");

                    if(skuDetailsList != null)
                        BillingManager.skuDetailsList.addAll(skuDetailsList);

                    // For loop over SKU product
                    for (int i = 0; i < Objects.requireNonNull(skuDetailsList).size(); i++) {
                        try {
                            Log.d(TAG, "skuDetailsList " + i + " SkuDetails " + skuDetailsList.get(i));

                            // Each detail is logged; an exception from one entry is logged and the
                            // loop moves on to the next.
                            BillingManager.getInstance().logSkuDetails( skuDetailsList.get(i) );
                        } catch (Exception e) {
                            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                        }
                    }

                });

                //List of subscription skus
                List<String> subsSkuList = new ArrayList<> ();

                subsSkuList.add("infinite_gas_monthly");
                subsSkuList.add("infinite_gas_yearly");

                SkuDetailsParams.Builder subsParams = SkuDetailsParams.newBuilder();
                subsParams.setSkusList(subsSkuList).setType("subs");

                BillingManager.billingClient.querySkuDetailsAsync(subsParams.build(), (result, subsDetailsList) -> {
                    Log.d(TAG, "onSkuDetailsResponse");

                    if(subsDetailsList != null)
                        BillingManager.skuDetailsList.addAll(subsDetailsList);

                    // For loop over SKU product
                    for (int i = 0; i < Objects.requireNonNull(subsDetailsList).size(); i++) {
                        try {
                            Log.d(TAG, "skuDetailsList " + i + " SkuDetails " + subsDetailsList.get(i));

                            BillingManager.getInstance().logSkuDetails( subsDetailsList.get(i) );
                        } catch (Exception e) {
                            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                        }
                    }
                });

                // Loads purchases already owned for both types and records each through
                // handlePurchase, subscriptions first.
                handlePurchases( billingClient.queryPurchases("subs").getPurchasesList() );
                handlePurchases( billingClient.queryPurchases("inapp").getPurchasesList() );

            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged, and the lists keep their contents.
                Log.d(TAG, "onBillingServiceDisconnected");

            }
        });

    }

    public static boolean hasManuals() {
        // True if any recorded purchase has the id "manuals". The loop checks every purchase
        // instead of stopping at a match, and an empty list gives false.
        boolean result = false;
        for (Purchase purchase : purchases) {
            Log.d(TAG, purchase.getSku());
            result |= purchase.getSku().equals("manuals");
        }
        return result;
    }

    public static boolean hasPremium() {
        boolean result = false;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                Log.d(TAG, purchase.getSku());
                String purchaseSku = purchase.getSku();
                // Either subscription id or the one-time premium id counts. For purchases [gas,
                // infinite_gas_yearly], the second turns result true and it stays true.
                result |= purchaseSku.equals( "infinite_gas_monthly" ) ||
                purchaseSku.equals( "infinite_gas_yearly" ) ||
                purchaseSku.equals( "premium" );
            }
        }
        return result;
    }

    public static void handlePurchase(Purchase purchase) {
        Log.d(TAG, "Purchase finished: " + purchase);

        Log.d(TAG, "purchase.getPurchaseState " + purchase.getPurchaseState());
        Log.d(TAG, "purchase.getOrderId " + purchase.getOrderId());
        Log.d(TAG, "purchase.getOriginalJson " + purchase.getOriginalJson());
        Log.d(TAG, "purchase.getSku " + purchase.getSku());
        Log.d(TAG, "purchase.getDeveloperPayload " + purchase.getDeveloperPayload());

        // Pending or unspecified purchases stop here, so they are neither recorded nor counted
        // until a later update reports them as purchased.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase not completed yet: " + purchase.getSku());
            return;
        }

        BillingManager.purchases.add(purchase);

        // Writes into the preferences that AppState.prefs must already hold, which the welcome
        // screen's onCreate sets.
        SharedPreferences.Editor editor = AppState.prefs.edit();
        switch (purchase.getSku()) {
            case "infinite_gas_monthly":
                Log.d(TAG, "Infinite gas MONTHLY subscription purchased.");
            case "infinite_gas_yearly":
                Log.d(TAG, "Infinite gas YEARLY subscription purchased.");
                break;
            case "gas":
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                break;
            case "gas_game":
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                // This case and the two gas cases below each lower their own stored counter by
                // one, reading 0 when it was never set, so a first purchase stores -1. The other
                // ids only log.
                editor.putInt("pref_user_tank_game",
                        AppState.prefs.getInt("pref_user_tank_game", 0 ) - 1);
                editor.apply();
                break;
            case "gas_avaliation":
                Log.d(TAG, "Purchase is SKU_PDF_MANUAL. Congratulating user.");
                editor.putInt("pref_user_tank_evaluation",
                        AppState.prefs.getInt("pref_user_tank_evaluation", 0 ) - 1);
                editor.apply();
                break;
            case "gas_workout":
                Log.d(TAG, "Purchase is SKU_PDF_MANUAL. Congratulating user.");
                editor.putInt("pref_user_tank_workout",
                        AppState.prefs.getInt("pref_user_tank_workout", 0 ) - 1);
                editor.apply();
                break;
            case "manuals":
                Log.d(TAG, "Purchase is SKU_PDF_MANUAL. Congratulating user.");
                break;
            case "premium":
                Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
                break;
        }
    }

    public static void handlePurchases(List<Purchase> purchasesResult) {
        // A null list is skipped; each purchase goes through the same handling as live updates.
        if(purchasesResult != null)
            for(Purchase purchase : purchasesResult) {
                Log.d(TAG, purchase.getSku());
                handlePurchase(purchase);
            }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        Log.d(TAG, "Consumption successful. onPurchasesUpdated.");

        // Only an OK response with a list records purchases; cancelled and failed flows are just
        // logged, and the recorded state stays as it was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for(Purchase purchase : list) {
                Log.d(TAG, purchase.getSku());
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "Consumption successful. USER_CANCELED.");
        } else {
            Log.d(TAG, "Consumption successful. BillingResponseCode.NOT_OK");
        }
    }

    public ArrayList<BillItem> getBillItems() {
        // Builds one row per cached product detail in list order, marked purchased when a recorded
        // purchase has the same id; the result is empty if no details have arrived.
        ArrayList<BillItem> bills = new ArrayList<> ();

        for(int i=0; i < skuDetailsList.size(); i++)
        {
            Log.d( TAG, String.format("skuDetails.was %d", this.wasPurchased(skuDetailsList.get(i).getSku())? 1 : 0 ) );
            Log.d(TAG, "skuDetails.getSku "+ skuDetailsList.get(i).getSku());

            Log.d(TAG, "skuDetails.getTitle "+ skuDetailsList.get(i).getTitle());
            Log.d(TAG, "skuDetails.getDescription "+ skuDetailsList.get(i).getDescription());
            Log.d(TAG, "skuDetails.getPrice "+ skuDetailsList.get(i).getPrice());

            bills.add( new BillItem(
                    this.wasPurchased(skuDetailsList.get(i).getSku()),
                    skuDetailsList.get(i).getTitle(),
                    skuDetailsList.get(i).getDescription(),
                    skuDetailsList.get(i).getPrice(),
                    skuDetailsList.get(i).getSku()
                    )
            );
        }

        return bills;
    }

    public SkuDetails findSkuDetails(List<SkuDetails> skuDetailsList, String skuId) {

        // Returns the first detail whose id equals skuId, or null when none matches or the list is
        // empty; an entry that throws while being read is logged and skipped.
        SkuDetails skuDetails = null;

        // For loop over SKU product
        for (int i = 0; i < skuDetailsList.size(); i++) {
            try {
                Log.d(TAG, "skuDetailsList " + i + " SkuDetails " + skuDetailsList.get(i).getSku());

                if( skuDetailsList.get(i).getSku().equals( skuId ) )
                {
                    skuDetails = skuDetailsList.get(i);
                    break;
                }
            } catch (Exception e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }
        }

        return skuDetails;
    }

    public void launchPurchaseFlow(Activity activity, String skuId) {
        Log.d(TAG, "onBuySku " + skuId);

        // Uses the details cached by connect, so the flow can only be built for products whose
        // detail query has returned.
        SkuDetails skuDetails = findSkuDetails(skuDetailsList, skuId );

        // An activity reference from which the billing flow will be launched.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // The outcome arrives later through onPurchasesUpdated on this singleton, the listener set
        // in connect.
        billingClient.launchBillingFlow( activity, flowParams );
    }

    public void logSkuDetails(SkuDetails skuDetails) {
        // Debug logging only; it changes no state.
        Log.d(TAG, "onSkuDetailsResponse " + skuDetails);
        Log.d(TAG, "onSkuDetailsResponse skuDetails.getSku " + skuDetails.getSku());
        Log.d(TAG, "onSkuDetailsResponse skuDetails.getDescription " + skuDetails.getDescription());
        Log.d(TAG, "onSkuDetailsResponse skuDetails.getPrice " + skuDetails.getPrice());

        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
    }


    public boolean wasPurchased(String skuId) {

        // Exact id match against recorded completed purchases, stopping at the first hit.
        boolean purchased = false;

        for (Purchase purchase : purchases) {
            Log.d(TAG, "wasPurchased " + purchase.getSku() + " sku " + skuId);
            if(purchase.getSku().equals( skuId ))
            {
                purchased = true;
                break;
            }

        }

        return purchased;
    }
}
