/*
 * Talks to Google Play Billing for the premium plans: getPrice turns a product's details into the
 * price text a caller's PriceListener expects, and callIAP opens the purchase screen for a
 * product. Both go through querySku, which uses whenReady to run the query at once if the client
 * is connected, or to queue it behind a single connection attempt. Purchase results come back to
 * onPurchasesUpdated, which acknowledges any completed purchase not yet acknowledged, writes
 * per-plan flags plus premiumapp into the preferences named after the package, and sets
 * BaseValues.premium. The plans map, filled by callIAP and read when a purchase arrives, links the
 * two paths.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.updatektx.models.PremiumPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Play Billing for the premium plans: prices for the onboarding premium page and the purchase
 * flow. Only a purchase the billing library reports as PURCHASED sets a purchase flag.
 */
public class GetPremium implements PurchasesUpdatedListener {

    /**
     * Used for the "try again later" toast and for the SharedPreferences written when a purchase
     * completes.
     */
    Context ctx;
    Activity activity;
    /**
     * One client per instance, and its listener is this object, so purchase updates for the flows
     * it launches land in onPurchasesUpdated.
     */
    BillingClient billingClient;
    // Tasks waiting for the billing connection; they run once it is set up.
    private final List<Runnable> waiting = new ArrayList<>();
    /**
     * True between startConnection and its callback, so a second whenReady call in that time only
     * queues its task instead of starting another connection.
     */
    private boolean connecting = false;
    // A purchase waits for the connection: tell the user if billing can't start
    private boolean purchaseWaiting = false;
    // The plan (iapName) each product was bought as through callIAP.
    private final HashMap<String, String> plans = new HashMap<>();

    /**
     * Receives one formatted price string per getPrice call; it is not called when the query fails
     * or the plan name is unknown.
     */
    public interface PriceListener {
        void gotPrice(String price);
    }

    public GetPremium(Context ctx, Activity activity) {
        this.ctx = ctx;
        this.activity = activity;
        // The billing library requires pending purchases to be enabled before it builds the
        // client.
        billingClient = BillingClient.newBuilder(ctx).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Runs the task right away when the client is ready, otherwise queues it; queued tasks run
     * only if setup succeeds and are dropped if it fails.
     */
    private void whenReady(Runnable task) {
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        waiting.add(task);
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                connecting = false;
                // Copying and clearing before running lets a task call whenReady again without
                // changing the list being looped over.
                List<Runnable> tasks = new ArrayList<>(waiting);
                waiting.clear();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Runnable t : tasks) {
                        // Each task is guarded on its own, so one throwing task does not stop the
                        // rest.
                        try {
                            t.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("billingclient", "setup finished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    // On a setup failure only a waiting purchase gets the toast; a failed price
                    // query stays silent.
                    if (purchaseWaiting) {
                        purchaseWaiting = false;
                        showTryLater();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Resetting the flag lets the next whenReady call start a new connection; tasks
                // still queued wait for that attempt.
                connecting = false;
            }
        });
    }

    private void showTryLater() {
        try {
            Toast.makeText(ctx, "Try again later", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * " lifetime " trims to "lifetime" and is queried as a one-time product; "monthly", "6month",
     * "sixmonthIntro" and any other name are queried as subscriptions.
     */
    private static String skuType(String iapName) {
        return (iapName != null && iapName.trim().equals("lifetime")) ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS;
    }

    private void querySku(final String sku, final String iapName, final SkuDetailsResponseListener listener) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                // The product type has to match how the product is set up in Play, or the query
                // returns no details for it.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType(iapName)).build();
                billingClient.querySkuDetailsAsync(params, listener);
            }
        });
    }

    /**
     * Micros are millionths of the currency unit: 4990000 gives "4.99" and 5000000 gives "5.0".
     */
    private static String amount(long micros) {
        return String.valueOf(micros / 1000000.0);
    }

    public void getPrice(Context ctx, final String iapName, final String sku, final PriceListener listener) {
        if (sku == null || iapName == null) {
            return;
        }
        querySku(sku, iapName, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A failed or empty query ends here without calling the listener.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Only details for the requested product id are used.
                    if (!sku.equals(skuDetails.getSku())) {
                        continue;
                    }
                    String price;
                    // <price>b;b<price as a number>c;c<period>[c;c<free trial>], split by the listeners
                    String subscription = skuDetails.getPrice() + "b;b" + amount(skuDetails.getPriceAmountMicros()) + "c;c" + skuDetails.getSubscriptionPeriod();
                    switch (iapName.trim()) {
                        case "sixmonthIntro":
                            // "<price>:<introductory price>" as numbers; without an introductory
                            // price the offer costs the full price
                            long intro = skuDetails.getIntroductoryPriceAmountMicros();
                            // Example: a price of 29990000 micros with an intro of 14990000 gives
                            // "29.99:14.99"; an intro of 0 gives "29.99:29.99".
                            price = amount(skuDetails.getPriceAmountMicros()) + ":" + amount(intro > 0 ? intro : skuDetails.getPriceAmountMicros());
                            break;
                        case "lifetime":
                            price = skuDetails.getPrice();
                            break;
                        case "monthly":
                            price = subscription;
                            break;
                        case "6month":
                            // Example with made-up values: "$29.99b;b29.99c;cP6Mc;cP3D", the last
                            // part being the free trial period.
                            price = subscription + "c;c" + skuDetails.getFreeTrialPeriod();
                            break;
                        default:
                            // An unknown plan name skips this entry, so the listener is never
                            // called for it.
                            continue;
                    }
                    // The intro query stores nothing, so the package table gets only the display
                    // prices of the lifetime, monthly and 6month plans.
                    if (!iapName.trim().equals("sixmonthIntro")) {
                        savePackage(sku, skuDetails.getPrice());
                    }
                    listener.gotPrice(price);
                    return;
                }
            }
        });
    }

    // The plans GetPremiumPage offers
    private void savePackage(final String sku, final String price) {
        // Room rejects queries on the main thread by default, so the insert runs on its own
        // thread; an exception there is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AnalyticsApplication.appDb.premiumPackageDao().insertUniqueBook(new PremiumPackage(0, sku, sku, price));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Launches the Play purchase screen for one product on the activity given to the constructor;
     * a null id shows the toast at once.
     */
    public void callIAP(Context ctx, final String sku, final String iapName) {
        if (sku == null) {
            showTryLater();
            return;
        }
        // Recorded so planFlag knows which plan this product was bought as; the map lives only as
        // long as this object.
        plans.put(sku, iapName);
        // Set before querying so that a connection failure in whenReady shows the toast; cleared
        // as soon as the query answers.
        purchaseWaiting = true;
        querySku(sku, iapName, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                purchaseWaiting = false;
                try {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // The flow starts for the first matching entry; no match, a failed
                            // query or an exception falls through to the toast.
                            if (sku.equals(skuDetails.getSku())) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                billingClient.launchBillingFlow(activity, flowParams);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showTryLater();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled and failed purchases end here with no message to the user.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            try {
                handlePurchase(purchase);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // PENDING: premium only once Google Play completes it
            return;
        }
        // Acknowledging runs through whenReady and its result is only logged; the flags below are
        // written at once either way.
        if (!purchase.isAcknowledged()) {
            whenReady(new Runnable() {
                @Override
                public void run() {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d("billingclient", "acknowledged: " + billingResult.getResponseCode());
                        }
                    });
                }
            });
        }
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A purchase can hold several product ids, and each one sets the flag of its own plan.
        for (String sku : purchase.getSkus()) {
            editor.putBoolean(planFlag(prefs, sku, purchase), true);
        }
        // All flags go in one apply, which updates the in-memory preferences at once and writes to
        // disk in the background.
        editor.putBoolean("premiumapp", true).apply();
        // Also set in memory so that code reading BaseValues sees premium without reloading
        // preferences.
        BaseValues.premium = true;
    }

    // The purchase flag of the plan a product stands for
    private String planFlag(SharedPreferences prefs, String sku, Purchase purchase) {
        // Example: a purchase of "monthly_premium" made in an earlier run has no map entry; with
        // no stored monthly_premiumId the default matches, giving "monthly" and the flag
        // "monthlySubscribed".
        String plan = plans.get(sku);
        if (plan == null || plan.trim().isEmpty()) {
            if (sku.equals(prefs.getString("lifeTime_premiumId", "rstream_premium__iap"))) {
                plan = "lifetime";
            } else if (sku.equals(prefs.getString("monthly_premiumId", "monthly_premium"))) {
                plan = "monthly";
            } else if (sku.equals(prefs.getString("six_month_premiumId", "6month_premium"))) {
                plan = "6month";
            } else {
                // a product outside the known ids: a subscription or a one-off purchase
                plan = purchase.isAutoRenewing() ? "monthly" : "lifetime";
            }
        }
        // "lifetime" and any other plan name map to "purchased".
        switch (plan.trim()) {
            case "monthly":
                return "monthlySubscribed";
            case "6month":
                return "sixMonthSubscribed";
            default:
                return "purchased";
        }
    }
}
