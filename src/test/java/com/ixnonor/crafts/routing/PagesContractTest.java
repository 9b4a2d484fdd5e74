/*
 * Reads bundled HTML pages from assets and checks, by plain substring search, that each one
 * contains the function names, link prefixes and commands its clients rely on. page reads a whole
 * asset as UTF-8 text. assertHas fails on the first missing part and names the page and that part.
 * The last two checks require that the word skip appears nowhere in two of the pages.
 */
package com.ixnonor.crafts.routing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The bundled pages define the JavaScript the app calls and emit the links its clients handle. */
@RunWith(RobolectricTestRunner.class)
public class PagesContractTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String page(String path) throws Exception {
        // try-with-resources closes the stream; a missing asset throws IOException and fails the
        // test.
        try (InputStream in = app.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void assertHas(String path, String... parts) throws Exception {
        String text = page(path);
        for (String part : parts) {
            // A part found anywhere, even inside a comment, counts as present.
            assertTrue(path + " lacks " + part, text.contains(part));
        }
    }

    @Test
    public void pagesMatchTheirClients() throws Exception {
        assertHas("onboarding/weight.html", "function handleSkip(", "function setIAPValues(", "'http://bridge.example/'",
                "'skip?from=", "buy/6month", "buy/monthly", "buy/lifetime", "'plan/'", "premiumLoaded",
                "bridge.example/privacy", "bridge.example/terms");
        assertHas("onboarding/newhome.html", "'http://bridge.example/'", "'videoCategory/'", "'learnVideos/'",
                "'categoryFromSearch/'", "bridge.example/premium", "bridge.example/sharetheapp");
        assertHas("onboarding/home.html", "function setupLoginHeader(", "thecookbk.com/settings",
                "riafy.me/learnVideos/", "riafy.me/privacy", "riafy.me/terms");
        assertHas("player/playUnified.html", "function setFavStatus(", "function stop(", "var player", "play:", "pause:",
                "'http://recipes-main.example/'", "'checkVideoFav'", "'toggleVideoFav'", "'categoryFromSearch/'", "'high thumbnail'");
        assertHas("search/search.html", "'http://recipes-main.example/'", "'categoryFromSearch/'");
        assertHas("community/playUnified.html", "var player", "function stop(");
        // the Home and Community clients take any link containing "skip" for the end of onboarding
        assertFalse(page("onboarding/newhome.html").contains("skip"));
        assertFalse(page("onboarding/home.html").contains("skip"));
    }
}
