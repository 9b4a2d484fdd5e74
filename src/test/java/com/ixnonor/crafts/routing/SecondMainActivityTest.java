/*
 * Opens SecondMainActivity with one boolean mode extra at a time and checks which fragment its
 * navigation host shows and the arguments that fragment received. For web pages it also checks the
 * URL loaded into the WebView. open builds the activity and drains the main looper. page reads the
 * primary navigation fragment of the NavHostFragment in main_content_fragment2. loadedUrl reads
 * the last URL loaded into that fragment's webView_main. The later tests call the activity's
 * public navigation methods, back handling, deep link and premium dialog directly, the way its
 * pages call them. These helpers are package-static, so other tests in the package can reuse them.
 */
package com.ixnonor.crafts.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.ArticleSlidingFragment;
import com.ixnonor.crafts.fragment.CookbookWebViewFragment;
import com.ixnonor.crafts.fragment.SlidingSamplesFragment;
import com.ixnonor.crafts.onboarding_activity.PremiumCardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SecondMainActivity: each mode extra opens its page; the members the pages call. */
@RunWith(RobolectricTestRunner.class)
public class SecondMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startProviders();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Drains the main looper after setup so that navigation queued during creation has run before
     * page or loadedUrl is read.
     */
    static SecondMainActivity open(Intent intent) {
        SecondMainActivity activity = Robolectric.buildActivity(SecondMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment page(SecondMainActivity activity) {
        // The cast assumes main_content_fragment2 holds a NavHostFragment. Its primary navigation
        // fragment is the destination currently shown.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment2);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String loadedUrl(SecondMainActivity activity) {
        // Only valid for pages whose view contains webView_main. On a list fragment findViewById
        // returns null and getLastLoadedUrl would fail.
        WebView web = page(activity).getView().findViewById(R.id.webView_main);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Each mode is a boolean extra set to true, keyed by the mode's name.
     */
    private Intent mode(String mode) {
        return new Intent(app, SecondMainActivity.class).putExtra(mode, true);
    }

    @Test
    public void listModesOpenTheirFragmentWithItsArguments() {
        SecondMainActivity videos = open(mode("videofragment").putExtra("code", "Origami").putExtra("name", "Origami").putExtra("sliding", "true"));
        Fragment list = page(videos);
        assertTrue(list instanceof SlidingSamplesFragment);
        assertEquals("Origami", list.getArguments().getString("code"));
        assertEquals("true", list.getArguments().getString("sliding"));

        // playercategoryfragment copies its category extra into both the code and the name
        // argument of the same list fragment.
        Fragment category = page(open(mode("playercategoryfragment").putExtra("category", "Home Decor")));
        assertTrue(category instanceof SlidingSamplesFragment);
        assertEquals("Home Decor", category.getArguments().getString("code"));
        assertEquals("Home Decor", category.getArguments().getString("name"));

        Fragment article = page(open(mode("articlefragment").putExtra("id", "7").putExtra("push", false)));
        assertTrue(article instanceof ArticleSlidingFragment);
        assertEquals("7", article.getArguments().getString("id"));

        // With no mode extra at all, the activity finishes itself.
        assertTrue(open(new Intent(app, SecondMainActivity.class)).isFinishing());
    }

    @Test
    public void pageModesLoadTheirPage() {
        SecondMainActivity player = open(mode("playerfragment").putExtra("code", "vid001")
                .putExtra("title", "Paper flowers").putExtra("channel", "Craft Studio"));
        assertTrue(page(player) instanceof CookbookWebViewFragment);
        String url = loadedUrl(player);
        // The title and channel extras appear URL-encoded, with spaces as "+", as ytitle and ypub.
        // The trailing "&" shows more parameters follow.
        assertTrue(url, url.startsWith("file:///android_asset/player/playUnified.html?ycode=vid001&ytitle=Paper+flowers&ypub=Craft+Studio&"));
        assertNotNull(player.mBaseValues);

        String story = "https://reader-host.example/app/play/readingRoom.html?id=5";
        // The reader URL is loaded as given, with the activity's own parameters appended after "&"
        // because it already has a query.
        assertTrue(loadedUrl(open(mode("readerfragment").putExtra("articlereader", story))).startsWith(story + "&"));

        assertTrue(loadedUrl(open(mode("searchFragment"))).startsWith("file:///android_asset/search/search.html?"));
    }

    @Test
    public void backFromAPageOpenedOverAnotherReturnsToIt() {
        SecondMainActivity activity = open(mode("searchFragment"));
        // Opens the player on top of the search page already shown, so back should return to
        // search.
        activity.openFragmentVideoPlayer("file:///android_asset/player/playUnified.html?ycode=vid002&ytitle=Crane&ypub=Fold+It", "Crane", true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back pops to the earlier page instead of finishing the activity.
        assertFalse(activity.isFinishing());
        assertTrue(loadedUrl(activity).startsWith("file:///android_asset/search/search.html?"));
    }

    @Test
    public void membersThePagesCall() {
        SecondMainActivity activity = open(mode("searchFragment"));

        activity.openFragmentVideos("Origami", "Origami", true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // openFragmentVideos navigates inside this activity to the secondVideos destination and
        // passes the code argument.
        assertEquals(R.id.secondVideos, activity.navController.getCurrentDestination().getId());
        assertEquals("Origami", page(activity).getArguments().getString("code"));

        String player = "file:///android_asset/player/playUnified.html?tag=Origami&ycode=vid002&ytitle=Crane&ypub=Fold+It";
        activity.openFragmentVideoPlayer(player, "Crane", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The caller's player URL is kept intact, with further parameters appended after "&".
        assertTrue(loadedUrl(activity).startsWith(player + "&"));
        // back leaves the player page for the list under it
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.secondVideos, activity.navController.getCurrentDestination().getId());

        // A category link passed to openDeepLink leaves this activity: it starts MainActivity with
        // the link as an extra.
        activity.openDeepLink("http://recipes-main.example/category/x/", "", activity);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://recipes-main.example/category/x/", main.getStringExtra("link"));

        activity.showPremiumOptions();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumCardDialog);
    }
}
