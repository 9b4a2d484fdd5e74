/*
 * Tests check that premium unlocks only on a completed purchase reported through
 * onPurchasesUpdated, because FakeStore itself never reports one. setUp and tearDown reset the
 * static BaseValues fields and the Room tables, so no test inherits another's unlock. anyFlag ORs
 * the four preference flags with BaseValues.premium. waitFor polls while draining the main looper.
 * The tests cover GetPremium as used by GetPremiumPage, MainActivity's own billing client, a
 * pending purchase, restoring an owned plan and PremiumCardDialog.
 */
package com.ixnonor.crafts.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.article_read.ArticleReadAdapter;
import com.ixnonor.crafts.fragment.article_read.ArticleReadViewHolder;
import com.ixnonor.crafts.fragment.article_read.articleCategory;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/** Premium stays locked until the billing library reports a completed purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // BaseValues fields are static and outlive a test in the same JVM, so they are reset
        // before and after each test.
        BaseValues.premium = false;
        prefs.edit().putBoolean("notLangLoaded", false).apply();
        // These ids match the defaults that FakeStore.withPlans and the purchases below use.
        new AppPref(app).insertPremIds(new PremIds("6month_premium", "monthly_premium", "rstream_premium__iap"));
        FakeStore.offMain(() -> AnalyticsApplication.appDb.clearAllTables());
    }

    @After
    public void tearDown() {
        BaseValues.premium = false;
        BaseValues.premiumPrice = "";
        AppHost.reset();
    }

    private boolean anyFlag() {
        return prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false) || prefs.getBoolean("premiumapp", false)
                || BaseValues.premium;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // This polls up to 500 times, about 10 s, and never fails on its own; the caller's
        // assertion decides. The final idle runs whatever the last check posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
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
        // The premium page is opened at its #slide6 anchor.
        assertTrue(url, url.contains("pageType=premium") && url.endsWith("#slide6"));
        assertFalse(anyFlag());
        assertFalse(AnalyticsApplication.appPref.isUserHasPremium());
    }

    @Test
    public void aCompletedPurchaseOnThePremiumPageUnlocksPremium() throws Exception {
        // The package row is inserted before the page is built, so the page shows its price.
        FakeStore.offMain(() -> AnalyticsApplication.appDb.premiumPackageDao()
                .insertUniqueBook(new PremiumPackage(0, "6month_premium", "6month_premium", "₹1,999")));
        GetPremiumPage page = Robolectric.buildActivity(GetPremiumPage.class).setup().get();
        TextView price = page.findViewById(R.id.tvPrice);
        waitFor(() -> price.getText().length() > 0);
        assertEquals("₹1,999/6 Months", price.getText().toString());

        // into with one argument targets GetPremium's billingClient field.
        FakeStore store = FakeStore.withPlans(prefs).into(page.getGetPremium());
        page.findViewById(R.id.btnPrem).performClick();
        // The button asked only about the six-month id and launched once, yet launching alone sets
        // no flag and leaves the article locked.
        assertEquals(Collections.singletonList("6month_premium"), store.queried);
        assertEquals(1, store.launches);
        assertFalse(anyFlag());
        assertTrue(articleLocked(page));

        // purchaseState 0 here makes this a completed purchase.
        page.getGetPremium().onPurchasesUpdated(FakeStore.OK, Collections.singletonList(FakeStore.purchase("6month_premium", false)));

        assertTrue(prefs.getBoolean("sixMonthSubscribed", false));
        // A six-month subscription sets only its own plan flag, not the lifetime or monthly one.
        assertFalse(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false));
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertTrue(BaseValues.premium);
        assertEquals(Collections.singletonList("token-6month_premium"), store.acknowledged);
        // what the flags unlock: the premium badge, the article lock and MainActivity's premium theme
        assertTrue(AnalyticsApplication.appPref.isUserHasPremium());
        assertFalse(articleLocked(page));
        // A new MainActivity is built after the flags change, because the theme is set as the
        // activity starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Resources.Theme premiumTheme = app.getResources().newTheme();
        premiumTheme.applyStyle(R.style.Base_Theme_JuneDesignPremium, true);
        // The resolved colorPrimary values are compared, since the two themes are distinct
        // objects.
        assertEquals(colorPrimary(premiumTheme), colorPrimary(main.getTheme()));
    }

    /** Whether the third article card, the first one kept for premium, shows its lock. */
    private static boolean articleLocked(Activity host) {
        ArrayList<articleCategory> articles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Cards 0 and 1 are the free ones, so the card at index 2 is the first one kept for
            // premium.
            articles.add(new articleCategory("A", "Article " + i, i, "", ""));
        }
        ArticleReadAdapter cards = new ArticleReadAdapter(host, articles, 1080);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ArticleReadViewHolder card = cards.createViewHolder(list, 0);
        cards.bindViewHolder(card, 2);
        // The card counts as locked only when both the dimming background and the purchase icon
        // are visible.
        return card.backGroundView.getVisibility() == View.VISIBLE && card.purchaseImageView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPurchaseMainActivityIsToldOfIsAcknowledgedAndLiftsTheFavouritesLimit() throws Exception {
        // AppHost.startProviders runs before MainActivity starts.
        AppHost.startProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity keeps its own billingClient field, so the store is injected there instead
        // of into GetPremium.
        FakeStore store = FakeStore.withPlans(prefs).into(main, MainActivity.class, "billingClient");
        main.getInAppData();
        // getInAppData reads the lifetime product's price from the store into
        // BaseValues.premiumPrice.
        assertEquals("₹4,999", BaseValues.premiumPrice);
        SecondMainActivity player = Robolectric.buildActivity(SecondMainActivity.class, new Intent(app, SecondMainActivity.class)
                .putExtra("playerfragment", true).putExtra("code", "vid001").putExtra("title", "Paper flowers")).setup().get();
        FakeStore.idle();
        WebView web = player.findViewById(R.id.webView_main);
        assertTrue(favourite(web, "vid001"));
        // an unpaid user's second favourite is refused (and premium offered)
        assertFalse(favourite(web, "vid002"));

        // MainActivity's own listener takes the lifetime purchase, acknowledges its token and sets
        // the flags.
        main.onPurchasesUpdated(FakeStore.OK, Collections.singletonList(FakeStore.purchase("rstream_premium__iap", false)));

        assertEquals(Collections.singletonList("token-rstream_premium__iap"), store.acknowledged);
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertTrue(BaseValues.premium);
        // The same refused video can now be added, so the favourites limit is lifted.
        assertTrue(favourite(web, "vid002"));
    }

    /** Taps the player page's favourite button; whether the page is told the video is now a favourite. */
    private static boolean favourite(WebView web, String id) throws Exception {
        // The JSON is built by concatenation, so id must not contain quotes.
        String video = "{\"id\":\"" + id + "\",\"title\":\"Video " + id + "\",\"high thumbnail\":\"x\"}";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://recipes-main.example/toggleVideoFav/" + URLEncoder.encode(video, "UTF-8"));
        FakeStore.idle();
        // This is true only if the last JavaScript evaluated is exactly setFavStatus with this id
        // and true. A refusal, or a later script, gives false.
        return shadowOf(web).getLastEvaluatedJavascript().equals("javascript:setFavStatus(\"" + id + "\",true)");
    }

    private static int colorPrimary(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(R.attr.colorPrimary, value, true);
        // resolveAttribute follows references (resolveRefs is true), so data holds the final
        // colour value.
        return value.data;
    }

    @Test
    public void aPendingPurchaseIsNotPremium() throws Exception {
        // The GetPremium is built with a null second argument, and no activity takes part.
        GetPremium getPremium = new GetPremium(app, null);
        FakeStore store = new FakeStore().into(getPremium);

        // purchaseState 4 is pending, which sets no flag and acknowledges nothing.
        getPremium.onPurchasesUpdated(FakeStore.OK, Collections.singletonList(FakeStore.purchase("6month_premium", true)));

        assertFalse(anyFlag());
        assertTrue(store.acknowledged.isEmpty());
    }

    @Test
    public void mainActivityRestoresAnOwnedLifetimePlan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeStore store = new FakeStore().into(main, MainActivity.class, "billingClient");
        // owned is what queryPurchases returns to confirmPremium.
        store.owned.add(FakeStore.purchase("rstream_premium__iap", false));
        // confirmPremium is private and is reached by reflection, so a failure inside it arrives
        // wrapped in InvocationTargetException.
        java.lang.reflect.Method restore = MainActivity.class.getDeclaredMethod("confirmPremium");
        restore.setAccessible(true);

        restore.invoke(main);

        // A lifetime purchase sets purchased, the flag the lifetime plan uses.
        assertTrue(prefs.getBoolean("purchased", false));
        assertTrue(prefs.getBoolean("premiumapp", false));
        assertTrue(BaseValues.premium);
    }

    @Test
    public void premiumCardDialogOffersSixMonthsThenLetsTheUserGo() throws Exception {
        // The dialog shows the price part of the stored "<price>b;b<number>" value, ₹1,999 here.
        prefs.edit().putString("6month", "₹1,999b;b1999.0").apply();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PremiumCardDialog offer = new PremiumCardDialog(host, host, 1080);
        offer.show();
        assertEquals("3 days free, then ₹1,999 / 6 months.", ((TextView) offer.findViewById(R.id.vMessage)).getText().toString());

        // buying goes to the store, which is not here: still unpaid
        offer.findViewById(R.id.buttonAction).performClick();
        // No store is connected, so the tap ends in a toast, and the dialog closes with nothing
        // unlocked.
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
        // Cancel on the second dialog starts MainActivity and finishes the host.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
