/*
 * Test support for the premium code. FakeStore subclasses BillingClient, and into swaps it into a
 * private billing-client field by reflection. Every callback it serves runs at once on the calling
 * thread with an OK result, so a test can assert straight after the call. The lists it keeps,
 * queried, acknowledged and launches, let tests check what the app asked for, and owned feeds
 * queryPurchases. The static helpers build purchases, read private fields, run Room work off the
 * main thread and drain the main looper.
 */
package com.ixnonor.crafts.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixnonor.crafts.onboarding_activity.GetPremium;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Play store's side for tests, put in place of a GetPremium's billing client: it lists the
 * products it was given and records launches and acknowledgements. It never reports a purchase;
 * only a test's own onPurchasesUpdated call does.
 */
class FakeStore extends BillingClient {
    /**
     * One OK result is shared by every reply.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

    final List<SkuDetails> products = new ArrayList<>();
    /**
     * Every id the app asked about is kept, including ids that matched no product.
     */
    final List<String> queried = new ArrayList<>();
    /**
     * Purchase tokens in acknowledgement order, for example token-6month_premium.
     */
    final List<String> acknowledged = new ArrayList<>();
    /**
     * What queryPurchases reports as owned; tests add to it before calling into the app.
     */
    final List<Purchase> owned = new ArrayList<>();
    /**
     * The number of launchBillingFlow calls; a launch reports no purchase.
     */
    int launches;

    FakeStore product(String sku, String type, String price, long micros, String more) throws Exception {
        // The JSON is built by concatenation, so more is appended as is and must be empty or start
        // with a comma. Micros divide by 1,000,000, so 1999000000 is 1999.0.
        products.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"INR\"" + more + "}"));
        return this;
    }

    /** The store behind the four plans of the onboarding premium page, under the ids the app holds. */
    static FakeStore withPlans(SharedPreferences prefs) throws Exception {
        // Ids are read from prefs with the app's defaults as fallbacks, so the store answers under
        // whatever ids were saved there. The six-month introductory price of 740000000 micros is
        // 740.0.
        return new FakeStore()
                .product(prefs.getString("six_month_premiumId_intro", "6month_premium_introductory"), SkuType.SUBS, "₹1,999",
                        1999000000L, ",\"subscriptionPeriod\":\"P6M\",\"introductoryPriceAmountMicros\":740000000")
                .product(prefs.getString("lifeTime_premiumId", "rstream_premium__iap"), SkuType.INAPP, "₹4,999", 4999000000L, "")
                .product(prefs.getString("monthly_premiumId", "monthly_premium"), SkuType.SUBS, "₹399", 399000000L,
                        ",\"subscriptionPeriod\":\"P1M\"")
                .product(prefs.getString("six_month_premiumId", "6month_premium"), SkuType.SUBS, "₹1,999", 1999000000L,
                        ",\"subscriptionPeriod\":\"P6M\",\"freeTrialPeriod\":\"P3D\"");
    }

    /** Puts this store in place of the billing client held in owner's field (a GetPremium's, by default). */
    FakeStore into(Object owner) throws Exception {
        return into(owner, GetPremium.class, "billingClient");
    }

    FakeStore into(Object owner, Class<?> type, String field) throws Exception {
        // The field is looked up on the given type, not on owner's runtime class. A missing name
        // throws NoSuchFieldException, and setAccessible opens private fields.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, this);
        return this;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, so an inherited
        // field is not found here.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static Purchase purchase(String sku, boolean pending) throws Exception {
        // pending gives purchaseState 4 and otherwise 0. Each token is "token-" plus the sku,
        // which is what tests compare against acknowledged. acknowledged is false, so the app has
        // to acknowledge the purchase itself.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.ixnonor.crafts\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":" + (pending ? 4 : 0)
                + ",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}", "signature");
    }

    /** Room refuses the main thread. */
    static void offMain(Runnable r) throws InterruptedException {
        // join blocks until r ends. An exception thrown in r stays on that thread, and the caller
        // carries on.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    /**
     * Setup finishes inside the call, so code that waits for the connection goes on at once.
     */
    @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(OK); }
    @Override public void endConnection() { }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails d : products) {
            // A product must be both asked for and of the asked type. A SUBS query never returns
            // the INAPP lifetime product even if its id is in the list.
            if (params.getSkusList().contains(d.getSku()) && d.getType().equals(params.getSkuType())) {
                found.add(d);
            }
        }
        queried.addAll(params.getSkusList());
        listener.onSkuDetailsResponse(OK, found);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launches++;
        return OK;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledged.add(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(OK);
    }

    @Override public BillingResult isFeatureSupported(String feature) { return OK; }
    /**
     * The live owned list is wrapped, not a snapshot of it.
     */
    @Override public Purchase.PurchasesResult queryPurchases(String type) { return new Purchase.PurchasesResult(OK, owned); }
    /**
     * Both async queries always report no purchases and no history.
     */
    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { l.onQueryPurchasesResponse(OK, Collections.emptyList()); }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { l.onPurchaseHistoryResponse(OK, Collections.emptyList()); }
    /**
     * Neither call answers its listener, so code waiting on them never hears back.
     */
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) { }
    @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
}
