/*
 * Walks the start of the app. It covers LanguageActivity's chooser dialog,
 * OnBoardingMainActivity's web page and the BrowserData client that handles that page's bridge
 * URLs, SplashScreen, and PrivacyAndTerms. State passes between steps through the package-named
 * SharedPreferences, which setUp opens and tests seed before building an activity, for example
 * appLanguages, appOpened and languageset. Each next activity is built from the intent the
 * previous one started, so it sees the same extras the real hand-off carries. Bridge URLs are fed
 * straight to shouldOverrideUrlLoading, standing in for the page's own navigations.
 */
package com.ixnonor.crafts.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.LanguageChooser;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.onboarding_activity.BrowserData;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start: language choice, onboarding page and its links, SplashScreen, returning start, privacy. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file named after the package, which the start screens read and write.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppHost.startProviders();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Runs everything queued on the main looper, such as dialog callbacks and page loads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OnBoardingMainActivity onboarding(Intent intent) {
        // the language step has run (OnBoardingMainActivity clears this before starting it)
        prefs.edit().putBoolean("notLangLoaded", false).apply();
        // Returned only after the looper is drained, so the first page load or any redirect to
        // SplashScreen has already happened.
        OnBoardingMainActivity activity = Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void firstRunGoesFromLanguageThroughOnboardingSkipToMainActivity() {
        // A stored list of two languages. The dialog shows them in the stored order, so position 1
        // is Deutsch.
        prefs.edit().putString("appLanguages",
                "{\"languages\":[{\"code\":\"en\",\"name\":\"English\"},{\"code\":\"de\",\"name\":\"Deutsch\"}]}").apply();
        // The fromOnBoarding extra is set here. The test below sets neither it nor a stored list,
        // and no activity follows the choice there.
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("fromOnBoarding", true)).setup();
        LanguageChooser chooser = (LanguageChooser) ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(R.id.language_list);
        assertEquals(2, list.getCount());
        assertEquals("Deutsch", list.getItemAtPosition(1));
        // A null view is enough for the click listener. Position 1 with id 1 selects Deutsch.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("de", prefs.getString("languageset", null));
        // The chosen code is written to both the package-named preferences and the default
        // preferences.
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("languageset", null));
        Intent next = shadowOf(language.get()).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(language.get().isFinishing());

        OnBoardingMainActivity onboarding = onboarding(next);
        WebView web = onboarding.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/onboarding/weight.html?") && page.contains("pageType=onboarding"));
        BrowserData client = (BrowserData) shadowOf(web).getWebViewClient();
        // Returning true means the client handled the skip URL itself. Handling it sets appOpened,
        // finishes onboarding and starts SplashScreen.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://bridge.example/skip?from=button"));
        assertTrue(prefs.getBoolean("appOpened", false));
        assertTrue(onboarding.isFinishing());
        Intent splash = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());

        SplashScreen splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        Intent main = shadowOf(splashScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // On a first run nothing carries a link, so MainActivity gets no link extra.
        assertFalse(main.hasExtra("link"));
        assertTrue(splashScreen.isFinishing());
    }

    @Test
    public void withoutAStoredListOnlyEnglishIsOfferedAndNoOnboardingFollows() {
        // No fromOnBoarding extra and no appLanguages entry: the dialog falls back to a single
        // English entry.
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class).setup();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.language_list);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("en", prefs.getString("languageset", null));
        assertTrue(language.get().isFinishing());
        assertNull(shadowOf(language.get()).getNextStartedActivity());
    }

    @Test
    public void returningStartHandsTheLinkThroughSplashToMainActivity() {
        // With appOpened already true, onboarding hands straight over to SplashScreen and passes
        // the incoming link along.
        prefs.edit().putBoolean("appOpened", true).apply();
        String link = "http://nailart.example/category/Origami";
        OnBoardingMainActivity onboarding = onboarding(
                new Intent(app, OnBoardingMainActivity.class).putExtra("link", link));
        Intent splash = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals(link, splash.getStringExtra("link"));

        SplashScreen splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        Intent main = shadowOf(splashScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getStringExtra("link"));
    }

    @Test
    public void onboardingPageLinks() {
        OnBoardingMainActivity onboarding = onboarding(new Intent(app, OnBoardingMainActivity.class));
        WebView web = onboarding.findViewById(R.id.webView);
        BrowserData client = (BrowserData) shadowOf(web).getWebViewClient();

        // The privacy and terms bridge URLs each start PrivacyAndTerms with an extra whose key and
        // value are the same word.
        client.shouldOverrideUrlLoading(web, "http://bridge.example/privacy");
        Intent privacy = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(PrivacyAndTerms.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra("privacy"));
        client.shouldOverrideUrlLoading(web, "http://bridge.example/terms");
        assertEquals("termsofuse", shadowOf(onboarding).getNextStartedActivity().getStringExtra("termsofuse"));

        // The plan segment is percent-decoded, so "home%20decor" is stored as "home decor" under
        // prefsPlan.
        client.shouldOverrideUrlLoading(web, "http://bridge.example/plan/home%20decor");
        assertEquals("home decor", prefs.getString("prefsPlan", null));

        // An in-page anchor on the asset page returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/onboarding/weight.html#slide2"));

        // a plan's buy button starts the purchase; with no Play store here it is refused, unpaid
        client.shouldOverrideUrlLoading(web, "http://bridge.example/buy/monthly");
        // Runs the purchase refusal's callback on the main looper before the toast is read.
        idle();
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("monthlySubscribed", false));

        // Back on the premium slide skips the onboarding through the page
        client.shouldOverrideUrlLoading(web, "http://bridge.example/premiumLoaded");
        onboarding.onBackPressed();
        idle();
        assertTrue(prefs.getBoolean("appOpened", false));
        // Back runs the page's skip handler by loading a javascript: URL, and appOpened is set as
        // with the skip button.
        assertEquals("javascript:handleSkip('back')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyAndTermsLoadTheirPage() {
        PrivacyAndTerms activity = Robolectric.buildActivity(PrivacyAndTerms.class,
                new Intent(app, PrivacyAndTerms.class).putExtra("termsofuse", "termsofuse")).setup().get();
        WebView web = activity.findViewById(R.id.privacyandtermsWebview);
        // The terms URL takes the app_name2 string as apptitle, appended exactly as the resource
        // holds it.
        assertEquals("http://apps.example/wellness/terms.php?apptitle=" + app.getString(R.string.app_name2),
                shadowOf(web).getLastLoadedUrl());
    }
}
