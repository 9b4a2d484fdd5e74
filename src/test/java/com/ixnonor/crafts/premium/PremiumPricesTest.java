/*
 * Runs the onboarding premium page against the stub server until the server has stored the product
 * ids. It then swaps a FakeStore with the four plans into the page's GetPremium and calls runApp.
 * It checks the preference strings written from the store's prices and the last JavaScript call on
 * the page's WebView. Last, it polls Room until three plan rows exist and compares product ids
 * with shown prices.
 */
package com.ixnonor.crafts.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.stubserver.StubServer;
import com.ixnonor.crafts.updatektx.models.PremiumPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The prices GetPremium reads from the store reach the onboarding premium page in the shapes its listeners parse. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPricesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // Setting notLangLoaded to false before the activity starts is what the other premium
        // tests do too.
        prefs.edit().putBoolean("notLangLoaded", false).apply();
        // Room rejects queries on the main thread, so tables are cleared on a worker thread and
        // joined.
        FakeStore.offMain(() -> AnalyticsApplication.appDb.clearAllTables());
    }

    @Test
    public void storePricesReachThePremiumPageAndItsPlans() throws Exception {
        Intent intent = new Intent(app, OnBoardingMainActivity.class).putExtra("fromCardView", "fromCardView");
        OnBoardingMainActivity page = Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
        // the server names the products first
        for (int i = 0; i < 500 && !prefs.contains("six_month_premiumId"); i++) {
            Thread.sleep(20);
            FakeStore.idle();
        }
        // getPremium is a private field of the page, so it is read by reflection before the store
        // is swapped in.
        FakeStore.withPlans(prefs).into(FakeStore.field(page, "getPremium"));

        page.runApp();
        FakeStore.idle();

        // "<price>:<introductory price>", both numbers, for the one-time discount
        assertEquals(1999.0, Double.parseDouble(prefs.getString("actualmonthprice", "")), 0);
        assertEquals(740.0, Double.parseDouble(prefs.getString("actualIntroprice", "")), 0);
        assertEquals("₹4,999", prefs.getString("lifetime", ""));
        // Subscriptions are stored as price text, then "b;b", then the number from micros:
        // 399000000 micros gives "₹399b;b399.0". The lifetime plan stores only the text.
        assertEquals("₹399b;b399.0", prefs.getString("monthly", ""));
        assertEquals("P1M", prefs.getString("monthly_period", ""));
        assertEquals("₹1,999b;b1999.0", prefs.getString("6month", ""));
        assertEquals("P6M", prefs.getString("6month_period", ""));
        assertEquals("P3D", prefs.getString("6month_trial", ""));
        // the 6-month listener reaches its last call only when "<price>b;b<number>" splits in two
        WebView webView = page.findViewById(R.id.webView);
        // The trial value is the last thing pushed to the page, so the six-month listener got
        // through every step.
        assertEquals("javascript:setIAPValues('6month_trial','P3D')", shadowOf(webView).getLastLoadedUrl());

        // the three plans GetPremiumPage offers, with their shown prices
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < 500 && rows.size() < 3; i++) {
            Thread.sleep(20);
            // Rows are rebuilt on every pass, so a partly written table never counts toward the
            // three plans.
            rows.clear();
            for (PremiumPackage p : readPackages()) {
                rows.put(p.getProductId(), p.getPrice());
            }
        }
        Map<String, String> plans = new TreeMap<>();
        // The expected map uses the same saved ids as keys; Map.equals ignores order, and TreeMap
        // prints both sides sorted on failure.
        plans.put(prefs.getString("six_month_premiumId", ""), "₹1,999");
        plans.put(prefs.getString("monthly_premiumId", ""), "₹399");
        plans.put(prefs.getString("lifeTime_premiumId", ""), "₹4,999");
        assertEquals(plans, rows);
    }

    static List<PremiumPackage> readPackages() throws Exception {
        // A lambda cannot assign a local variable, so the result passes through a one-slot array
        // filled on the worker thread.
        final List<?>[] out = new List<?>[1];
        FakeStore.offMain(() -> out[0] = AnalyticsApplication.appDb.premiumPackageDao().getAllPremiumPackage());
        @SuppressWarnings("unchecked") List<PremiumPackage> rows = (List<PremiumPackage>) out[0];
        return rows;
    }
}
