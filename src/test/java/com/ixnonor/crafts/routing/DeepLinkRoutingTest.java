/*
 * Tests MainActivity.openDeepLink with one link per route and checks the intent each link starts,
 * or the dialog for goback. setUp starts AppHost's providers, builds MainActivity, advances the
 * main looper and empties the queue of started activities. route then empties the queue again,
 * opens the link, advances 100 ms and pops the next start. As a result, each assertion sees only
 * the start that its own link caused. tearDown resets AppHost.
 */
package com.ixnonor.crafts.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** MainActivity.openDeepLink: one case per route, and the pages that open on every tap. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.startProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        drain();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due in that
        // window; a start posted with a longer delay would not be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void drain() {
        // getNextStartedActivity pops one intent per call, so the loop stops once the queue is
        // empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop earlier starts
        }
    }

    private Intent route(String link) {
        drain();
        activity.openDeepLink(link, "", activity);
        idle();
        // Returns null when the link started nothing, and the assertions on it then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A web-page route restarts MainActivity with fragment "webview" and an args bundle carrying
     * the url and a params flag.
     */
    private static void assertWebPage(Intent intent, String url, boolean params) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("webview", intent.getStringExtra("fragment"));
        Bundle args = intent.getBundleExtra("args");
        assertEquals(url, args.getString("url"));
        assertEquals(params, args.getBoolean("params"));
    }

    private static void assertSecond(Intent intent, String mode) {
        assertEquals(SecondMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(mode, false));
    }

    @Test
    public void inAppPagesRoutes() {
        // Everything after /referralurl/ becomes the url, and the args also carry referal=true.
        Intent referral = route("http://nailart.example/referralurl/https://friends.example/invite");
        assertWebPage(referral, "https://friends.example/invite", true);
        assertTrue(referral.getBundleExtra("args").getBoolean("referal"));

        // The url keeps its #noparams fragment, and that link gives params=false; the openurl2
        // link without it gives true.
        assertWebPage(route("http://nailart.example/openurl/https://site.example/page#noparams"), "https://site.example/page#noparams", false);
        assertWebPage(route("http://nailart.example/openurl2/https://site.example/other"), "https://site.example/other", true);
        assertTrue(route("http://nailart.example/feedback").getBundleExtra("args").getBoolean("feedback"));

        // The path segment after /category/ becomes the "code" extra; here that is Origami.
        Intent category = route("http://nailart.example/category/Origami/videos");
        assertSecond(category, "videofragment");
        assertEquals("Origami", category.getStringExtra("code"));
        // the cookbook host is the same app
        assertEquals("Origami", route("http://cookbook.example/category/Origami/videos").getStringExtra("code"));

        // A custom-scheme link: the segment after article, 42, becomes the "id" extra, and the
        // trailing slug is ignored.
        Intent article = route("nailartrstream://app/article/42/paper-flowers");
        assertSecond(article, "articlefragment");
        assertEquals("42", article.getStringExtra("id"));
        // With no id segment, the extra is an empty string, not null.
        assertEquals("", route("http://nailart.example/articles").getStringExtra("id"));

        Intent premium = route("http://nailart.example/premium");
        assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
        // The extra's value equals its own key.
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
    }

    @Test
    public void outsideRoutes() {
        // An ACTION_SEND intent limited to the com.whatsapp package; the last segment, spaces
        // included, becomes EXTRA_TEXT.
        Intent share = route("http://nailart.example/share/whatsapp/Look at this");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Look at this", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent external = route("http://nailart.example/openurlexternally/https://site.example/x");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://site.example/x", external.getDataString());

        assertEquals("market://details?id=" + app.getPackageName(), route("http://nailart.example/review").getDataString());

        // goback is a Back press: on the home tab that asks whether to exit
        route("http://nailart.example/goback");
        // goback starts no activity, so the test checks the latest dialog instead of the queue.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(app.getString(R.string.sure_to_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A host that matches no route comes back as ACTION_VIEW with the link unchanged.
        Intent unknown = route("https://other.example/page");
        assertEquals(Intent.ACTION_VIEW, unknown.getAction());
        assertEquals("https://other.example/page", unknown.getDataString());
    }

    @Test
    public void videosAndArticlesOpenOnEveryTap() {
        // Each round pops exactly two starts, so leftovers from setUp must be cleared first.
        drain();
        for (int i = 0; i < 3; i++) {
            activity.openFragmentVideos("Origami", "Origami", false, true);
            activity.openFragmentArticles("7", false);
            idle();
            // the latest start comes first
            assertSecond(shadowOf(activity).getNextStartedActivity(), "articlefragment");
            assertSecond(shadowOf(activity).getNextStartedActivity(), "videofragment");
        }
        // Three rounds of opening pages leave MainActivity running.
        assertFalse(activity.isFinishing());
    }
}
