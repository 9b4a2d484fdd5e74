/*
 * Checks app code against StubServer, which setUp starts through ensureStarted before each test.
 * The first test builds OnBoardingMainActivity and waits until the premium ids it fetches appear
 * in the package-named preferences. It then reads them both raw and through AppPref.getPremiumIds.
 * The second test requests the article feed URL from the app's resources directly over HTTP and
 * parses the JSON array it returns.
 */
package com.ixnonor.crafts.stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.updatektx.models.PremIds;
import com.ixnonor.crafts.updatektx.utils.AppPref;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void onboardingStoresThePremiumIdsTheServerSends() throws Exception {
        // Only this test starts the providers; the feed test talks to the server without any
        // activity.
        AppHost.startProviders();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // try-with-resources closes the controller when the wait ends; the activity itself is not
        // inspected, only the preferences it writes.
        try (ActivityController<OnBoardingMainActivity> ignored =
                     Robolectric.buildActivity(OnBoardingMainActivity.class).setup()) {
            // Polls for up to 200 × 50 ms = 10 s, idling the main looper each turn. Only the
            // lifetime key ends the wait early, so the other two ids must also be stored by then
            // for the asserts below to pass.
            for (int i = 0; i < 200 && prefs.getString("lifeTime_premiumId", null) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("crafts_premium_six_months", prefs.getString("six_month_premiumId", null));
        assertEquals("crafts_premium_monthly", prefs.getString("monthly_premiumId", null));
        assertEquals("crafts_premium_lifetime", prefs.getString("lifeTime_premiumId", null));
        // AppPref reads the same three stored ids back as a PremIds.
        PremIds ids = new AppPref(app).getPremiumIds();
        assertEquals("crafts_premium_six_months", ids.getSixMonth());
        assertEquals("crafts_premium_monthly", ids.getMonthly());
        assertEquals("crafts_premium_lifetime", ids.getLifetime());
    }

    @Test
    public void articleFeedAnswersTheIdAskedForAndNothingForAnUnknownId() throws Exception {
        String feed = app.getString(R.string.article_json_url);
        // The id query parameter selects the entry: asking for 102 returns a one-element array
        // whose object has id 102.
        JSONArray known = new JSONArray(get(feed + "?id=102&lang=en"));
        assertEquals(1, known.length());
        assertEquals(102, known.getJSONObject(0).getInt("id"));
        // An unknown id still answers 200, get checks that, but with an empty array.
        assertEquals(0, new JSONArray(get(feed + "?id=unknown&lang=en")).length());
    }

    /**
     * HttpURLConnection.getInputStream throws for error statuses, so the 200 check is only reached
     * on a successful answer. The body is read whole as UTF-8, and the connection is disconnected
     * in finally even when a read or assert fails.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
