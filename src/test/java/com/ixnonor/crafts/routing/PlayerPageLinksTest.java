/*
 * Tests the links that the player page in SecondMainActivity sends to its WebViewClient. setUp
 * opens the activity with the player flag through SecondMainActivityTest helpers and keeps the
 * WebView and its client. click calls shouldOverrideUrlLoading with APP, a command and URL-encoded
 * JSON, then runs the main looper and returns whether the link was handled. The favourite test
 * checks the JavaScript sent back to the page, the activity's favourite check and the "favslist"
 * JSON in preferences. The link tests check the intent started next.
 */
package com.ixnonor.crafts.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.EffectObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;

/** The player page in CookbookWebViewFragment and the links CookbookmyWebClient_generic handles. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPageLinksTest {

    /**
     * Link prefix that the client treats as an app command rather than a page to load.
     */
    private static final String APP = "http://recipes-main.example/";
    private final Application app = RuntimeEnvironment.getApplication();
    private SecondMainActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        AppHost.startProviders();
        activity = SecondMainActivityTest.open(new Intent(app, SecondMainActivity.class).putExtra("playerfragment", true)
                .putExtra("code", "vid001").putExtra("title", "Paper flowers").putExtra("channel", "Craft Studio"));
        web = SecondMainActivityTest.page(activity).getView().findViewById(R.id.webView_main);
        client = shadowOf(web).getWebViewClient();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private boolean click(String command, String json) throws Exception {
        // URLEncoder uses form encoding, so {"id":"vid001"} is sent as
        // %7B%22id%22%3A%22vid001%22%7D, and spaces become +.
        boolean handled = client.shouldOverrideUrlLoading(web, APP + command + "/" + URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private ArrayList<EffectObject> savedFavourites() {
        // An absent key gives null, which Gson returns as a null list.
        String json = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("favslist", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<EffectObject>>() {}.getType());
    }

    @Test
    public void favouriteCheckAndToggle() throws Exception {
        assertTrue(click("checkVideoFav", "{\"title\":\"Paper flowers\",\"id\":\"vid001\"}"));
        // The expected string keeps the javascript: prefix and the quoted id exactly as the client
        // sends them.
        assertEquals("javascript:setFavStatus(\"vid001\",false)", shadowOf(web).getLastEvaluatedJavascript());

        String video = "{\"id\":\"vid001\",\"title\":\"Paper flowers\",\"high thumbnail\":\"http://img.example/1.jpg\",\"channelname\":\"Craft Studio\"}";
        assertTrue(click("toggleVideoFav", video));
        assertEquals("javascript:setFavStatus(\"vid001\",true)", shadowOf(web).getLastEvaluatedJavascript());
        // The check uses the title in upper case, while the JSON sends "Paper flowers".
        assertTrue(activity.mBaseValues.db_sqlite_operations_clearables.checkFav("PAPER FLOWERS"));
        ArrayList<EffectObject> saved = savedFavourites();
        assertEquals(1, saved.size());
        // what the favourites list shows
        assertEquals("http://img.example/1.jpg", saved.get(0).getOriginal_url());
        assertEquals("Craft Studio", saved.get(0).getAuthor());

        // The same JSON sent a second time removes the favourite again.
        assertTrue(click("toggleVideoFav", video));
        assertEquals("javascript:setFavStatus(\"vid001\",false)", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(activity.mBaseValues.db_sqlite_operations_clearables.checkFav("PAPER FLOWERS"));
        // After removal the stored list is empty, not absent.
        assertTrue(savedFavourites().isEmpty());
    }

    @Test
    public void linksThatOpenOtherPages() throws Exception {
        // The name of the array's entry, Origami, becomes the "category" extra of a
        // SecondMainActivity start.
        assertTrue(click("categoryFromSearch", "[{\"name\":\"Origami\",\"img\":\"x\"}]"));
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertTrue(category.getBooleanExtra("playercategoryfragment", false));
        assertEquals("Origami", category.getStringExtra("category"));

        // id, title and channelname map to the code, title and channel extras, the same extras
        // setUp uses to open the player.
        assertTrue(click("learnVideos", "[{\"id\":\"vid002\",\"channelname\":\"Fold It\",\"title\":\"Crane\",\"medium thumbnail\":\"x\"}]"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertTrue(player.getBooleanExtra("playerfragment", false));
        assertEquals("vid002", player.getStringExtra("code"));
        assertEquals("Crane", player.getStringExtra("title"));
        assertEquals("Fold It", player.getStringExtra("channel"));

        // viewStory takes a bare id rather than JSON and builds the reader URL with ?id=55.
        assertTrue(client.shouldOverrideUrlLoading(web, APP + "viewStory/55"));
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertTrue(story.getBooleanExtra("readerfragment", false));
        assertEquals("https://reader-host.example/app/play/readingRoom.html?id=55", story.getStringExtra("articlereader"));
    }

    @Test
    public void backOnTheOnlyPageClosesTheActivity() {
        // Back, when the player is the only page, finishes the activity instead of leaving an
        // empty screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
