package com.ixnonor.crafts.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.onboarding_activity.GetPremium;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PremiumCardDialog;
import com.ixnonor.crafts.updatektx.activities.GetPremiumPage;
import com.ixnonor.crafts.updatektx.models.PremIds;
import com.ixnonor.crafts.updatektx.models.PremiumPackage;
import com.ixnonor.crafts.updatektx.utils.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Premium stays locked until the billing library reports a completed purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        BaseValues.premium = false;
        prefs.edit().putBoolean("notLangLoaded", false).apply();
        new AppPref(app).insertPremIds(new PremIds("6month_premium", "monthly_premium", "rstream_premium__iap"));
        FakeStore.offMain(() -> AnalyticsApplication.appDb.clearAllTables());
    }

    @After
    public void tearDown() {
        BaseValues.premium = false;
    }

    private boolean anyFlag() {
        return prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false) || prefs.getBoolean("premiumapp", false)
                || BaseValues.premium;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            FakeStore.idle();
            Thread.sleep(20);
        }
        FakeStore.idle();
    }

    @Test
    public void withoutPurchaseThePremiumPageOpensAndNothingIsUnlocked() throws Exception {
        Intent intent = new Intent(app, OnBoardingMainActivity.class).putExtra("fromCardView", "fromCardView");
        OnBoardingMainActivity page = Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
        FakeStore.idle();

        WebView webView = page.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("pageType=premium") && url.endsWith("#slide6"));
        assertFalse(anyFlag());
        assertFalse(AnalyticsApplication.appPref.isUserHasPremium());
    }

    @Test
    public void aCompletedPurchaseOnThePremiumPageUnlocksPremium() throws Exception {
        FakeStore.offMain(() -> AnalyticsApplication.appDb.premiumPackageDao()
                .insertUniqueBook(new PremiumPackage(0, "6month_premium", "6month_premium", "₹1,999")));
        GetPremiumPage page = Robolectric.buildActivity(GetPremiumPage.class).setup().get();
        TextView price = page.findViewById(R.id.tvPrice);
        waitFor(() -> price.getText().length() > 0);
        assertEquals("₹1,999/6 Months", price.getText().toString());

        FakeStore store = FakeStore.withPlans(prefs).into(page.getGetPremium());
        page.findViewById(R.id.btnPrem).performClick();
        assertEquals(Collections.singletonList("6month_premium"), store.queried);
        assertEquals(1, store.launches);
        assertFalse(anyFlag());

        page.getGetPremium().onPurchasesUpdated(FakeStore.OK, Collections.singletonList(FakeStore.purchase("6month_premium", false)));

        assertTrue(prefs.getBoolean("sixMonthSubscribed", false));
        assertFalse(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false));
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertTrue(BaseValues.premium);
        assertEquals(Collections.singletonList("token-6month_premium"), store.acknowledged);
        // what the flags unlock: the premium badge and MainActivity's premium theme
        assertTrue(AnalyticsApplication.appPref.isUserHasPremium());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Resources.Theme premiumTheme = app.getResources().newTheme();
        premiumTheme.applyStyle(R.style.Base_Theme_JuneDesignPremium, true);
        assertEquals(colorPrimary(premiumTheme), colorPrimary(main.getTheme()));
    }

    private static int colorPrimary(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void aPendingPurchaseIsNotPremium() throws Exception {
        GetPremium getPremium = new GetPremium(app, null);
        FakeStore store = new FakeStore().into(getPremium);

        getPremium.onPurchasesUpdated(FakeStore.OK, Collections.singletonList(FakeStore.purchase("6month_premium", true)));

        assertFalse(anyFlag());
        assertTrue(store.acknowledged.isEmpty());
    }

    @Test
    public void mainActivityRestoresAnOwnedLifetimePlan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeStore store = new FakeStore().into(main, MainActivity.class, "billingClient");
        store.owned.add(FakeStore.purchase("rstream_premium__iap", false));
        java.lang.reflect.Method restore = MainActivity.class.getDeclaredMethod("confirmPremium");
        restore.setAccessible(true);

        restore.invoke(main);

        assertTrue(prefs.getBoolean("purchased", false));
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertTrue(BaseValues.premium);
    }

    @Test
    public void withNoPlansStoredGetPremiumPageOpensTheOnboardingPremiumPage() throws Exception {
        GetPremiumPage page = Robolectric.buildActivity(GetPremiumPage.class).setup().get();
        waitFor(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fromCardView", next.getStringExtra("fromCardView"));
    }

    @Test
    public void premiumCardDialogOffersSixMonthsThenLetsTheUserGo() throws Exception {
        prefs.edit().putString("6month", "₹1,999b;b1999.0").apply();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PremiumCardDialog offer = new PremiumCardDialog(host, host, 1080);
        offer.show();
        assertEquals("3 days free, then ₹1,999 / 6 months.", ((TextView) offer.findViewById(R.id.vMessage)).getText().toString());

        // buying goes to the store, which is not here: still unpaid
        offer.findViewById(R.id.buttonAction).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isShowing());
        assertFalse(anyFlag());

        // once dismissed, the offer says "Later" and cancel leaves for MainActivity
        PremiumCardDialog again = new PremiumCardDialog(host, host, 1080);
        again.show();
        TextView cancel = again.findViewById(R.id.tvCancel);
        assertEquals(app.getString(R.string.later), cancel.getText().toString());
        cancel.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
