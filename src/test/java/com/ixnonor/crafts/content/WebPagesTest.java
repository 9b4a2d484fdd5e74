/*
 * Tests check which page each web-backed screen loads and where its links go. host and current
 * find the fragment shown in MainActivity's main nav host. follow clears the application's record
 * of started activities, hands a link straight to the WebView's client and returns the next
 * activity started. followsTheOnboardingLinks and skipLeavesForTheSplashScreen hold the link
 * checks that NewHome and CommunityFragment share, each under its own base URL. The last test
 * opens a WebViewFragment through MainActivity's "fragment" and "args" extras.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.fragment.WebViewFragment;
import com.ixnonor.crafts.fragment.community.CommunityFragment;
import com.ixnonor.crafts.fragment.newHome.NewHome;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** NewHome, CommunityFragment and WebViewFragment: the page each loads and where its links go. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * ContentHost.app() is called when the test instance is built, before setUp runs.
     */
    private final Application app = ContentHost.app();

    @Before
    public void setUp() {
        ContentHost.setUp();
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    private static NavHostFragment host(MainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
    }

    private static Fragment current(MainActivity activity) {
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Hands the link to the page's client and returns the activity it started. */
    private Intent follow(WebView page, String link) {
        // Each call pops one recorded start, so the empty loop runs until none remain. The intent
        // returned afterwards can then only come from this link.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        // The link doubles as the assertion message, and true means the client handled the link
        // instead of letting the WebView load it.
        assertTrue(link, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        return ContentHost.nextStarted(app);
    }

    private static String started(Intent intent) {
        // A chooser intent has no component, so its action is returned instead. The share link
        // therefore yields Intent.ACTION_CHOOSER.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private void followsTheOnboardingLinks(WebView page, String base) {
        assertEquals(Intent.ACTION_CHOOSER, started(follow(page, base + "sharetheapp")));
        // The learnVideos path carries a URL-encoded JSON array. The first entry's id and
        // channelname come back as the "code" and "channel" extras of a player start.
        Intent video = follow(page, base + "learnVideos/" + Uri.encode("[{\"id\":\"v1\",\"title\":\"Crane\",\"channelname\":\"Mia\",\"tags\":[\"origami\"]}]"));
        assertEquals(SecondMainActivity.class.getName(), started(video));
        assertTrue(video.getBooleanExtra("playerfragment", false));
        assertEquals("v1", video.getStringExtra("code"));
        assertEquals("Mia", video.getStringExtra("channel"));
        assertEquals(OnBoardingMainActivity.class.getName(), started(follow(page, base + "premiumlearn")));
        // The privacy and terms links each put their own key on the started intent, with the key's
        // own name as its value.
        assertEquals("privacy", follow(page, base + "privacy").getStringExtra("privacy"));
        assertEquals("termsofuse", follow(page, base + "terms").getStringExtra("termsofuse"));
    }

    private void skipLeavesForTheSplashScreen(MainActivity activity, WebView page, String link) {
        assertEquals(SplashScreen.class.getName(), started(follow(page, link)));
        assertTrue(activity.isFinishing());
        // Skipping records appOpened in the package-named preferences as well as finishing the
        // activity.
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("appOpened", false));
    }

    @Test
    public void newHomeLoadsItsPageAndRoutesItsLinks() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            assertTrue(current(activity) instanceof NewHome);
            WebView page = current(activity).getView().findViewById(R.id.newHome_webView);
            String loaded = shadowOf(page).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("file:///android_asset/onboarding/newhome.html?country="));

            String base = "http://bridge.example/";
            Intent category = follow(page, base + "videoCategory/origami");
            assertTrue(category.getBooleanExtra("videofragment", false));
            assertEquals("origami", category.getStringExtra("code"));
            // categoryFromSearch carries a JSON array, and the first entry's name becomes the
            // "category" extra.
            Intent search = follow(page, base + "categoryFromSearch/" + Uri.encode("[{\"name\":\"beading\",\"img\":\"\"}]"));
            assertTrue(search.getBooleanExtra("playercategoryfragment", false));
            assertEquals("beading", search.getStringExtra("category"));
            assertEquals(OnBoardingMainActivity.class.getName(), started(follow(page, base + "premium")));
            followsTheOnboardingLinks(page, base);

            // any other link opens in the page itself
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://blog.example/origami-animals"));
            // An outside link still returns true, but it loads into the same WebView, and the null
            // checks show that no activity was started.
            assertEquals("https://blog.example/origami-animals", shadowOf(page).getLastLoadedUrl());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://blog.example/skip-the-glue"));
            assertEquals("https://blog.example/skip-the-glue", shadowOf(page).getLastLoadedUrl());
            assertNull(shadowOf(app).getNextStartedActivity());

            // The skip link is tested last, because it finishes the activity.
            skipLeavesForTheSplashScreen(activity, page, base + "skip");
        }
    }

    @Test
    public void newHomeLoadsTheSamePageWhenComingBackToIt() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            Fragment home = current(activity);
            // Moving to the community page and back makes NewHome build its view again, which
            // reloads the page.
            host(activity).getNavController().navigate(R.id.communityFragment);
            ContentHost.waitUntil("the community page", () -> current(activity) instanceof CommunityFragment);
            host(activity).getNavController().popBackStack();
            ContentHost.waitUntil("the home page", () -> current(activity) == home && home.getView() != null);
            String loaded = shadowOf((WebView) home.getView().findViewById(R.id.newHome_webView)).getLastLoadedUrl();
            // Exactly one '?' shows that the country query was added once, not once more on top of
            // the earlier URL when the page came back.
            assertTrue(loaded, loaded.startsWith("file:///android_asset/onboarding/newhome.html?country=") && loaded.indexOf('?') == loaded.lastIndexOf('?'));
        }
    }

    @Test
    public void communityLoadsItsPageAndRoutesItsLinks() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            host(activity).getNavController().navigate(R.id.communityFragment);
            ContentHost.waitUntil("the community page", () -> current(activity) instanceof CommunityFragment);
            WebView page = current(activity).getView().findViewById(R.id.community_webView);
            String loaded = shadowOf(page).getLastLoadedUrl();
            // The community page loads a different asset, with English passed as its lang
            // parameter.
            assertTrue(loaded, loaded.startsWith("file:///android_asset/onboarding/home.html?") && loaded.contains("&lang=en"));

            // The same onboarding links work under this page's own base host.
            followsTheOnboardingLinks(page, "http://riafy.me/");

            skipLeavesForTheSplashScreen(activity, page, "http://riafy.me/skip");
        }
    }

    @Test
    public void aWebPageLoadsItsUrlAndHandsAppLinksToOpenDeepLink() {
        Bundle args = new Bundle();
        args.putString("url", "https://shop.example/kits");
        // With params true, the loaded URL gets a country query appended to the given url.
        args.putBoolean("params", true);
        args.putString("title", "Kits");
        Intent intent = new Intent(app, MainActivity.class).putExtra("fragment", "webview").putExtra("args", args);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
            MainActivity activity = c.get();
            ContentHost.waitUntil("the web page", () -> current(activity) instanceof WebViewFragment);
            WebView page = current(activity).getView().findViewById(R.id.webView_main);
            String loaded = shadowOf(page).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("https://shop.example/kits?country="));

            WebViewClient client = shadowOf(page).getWebViewClient();
            // A link on the page's own site returns false, so the WebView loads it itself and
            // nothing is started.
            assertFalse(client.shouldOverrideUrlLoading(page, "https://shop.example/kits/page2"));
            // an app link goes through MainActivity.openDeepLink: here, to another web page
            Intent next = follow(page, "https://apphost.example/x?to=nailart.example/openurl2/https://shop.example/glue");
            assertEquals(MainActivity.class.getName(), started(next));
            // The target after openurl2 arrives as the "url" in the args bundle of a new
            // MainActivity, which is how another web page is opened.
            assertEquals("https://shop.example/glue", next.getBundleExtra("args").getString("url"));
        }
    }
}
