/*
 * Starts VideoWebPlayer with a VideoItem as Gson JSON in its "data" extra and checks which bundled
 * HTML page its WebView loads. For a book item it also checks that the book is stored in the temp
 * database with premiumEnabled "1". loadedUrl builds the intent, runs the activity to resumed and
 * reads the last loaded URL from the WebView's shadow.
 */
package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.book;
import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.updatektx.activities.VideoWebPlayer;
import com.ixnonor.crafts.updatektx.models.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoWebPlayerTest {

    @Before
    public void setUp() {
        BookTestSupport.freshDatabases();
    }

    private static String loadedUrl(VideoItem item) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoWebPlayer.class)
                .putExtra("data", AnalyticsApplication.gson.toJson(item));
        VideoWebPlayer a = Robolectric.buildActivity(VideoWebPlayer.class, i).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void bookVideoLoadsThePlayerPageAndSavesTheBook() throws Exception {
        String bookJson = AnalyticsApplication.gson.toJson(book(52, "Paper Cranes", "Ann Lee"));

        // The title has a space at each end; the expected lurl=Paper+Cranes shows it is trimmed
        // and form-encoded.
        String url = loadedUrl(new VideoItem("bookdp", " Paper Cranes ", bookJson, ""));

        // The URL is the failure message, so a mismatch shows what was loaded; only the prefix is
        // fixed and the parameters after it are not checked.
        assertTrue(url, url.startsWith("file:///android_asset/player/playUnified.html?backstack=true&videos&lurl=Paper+Cranes&"));
        // The book is saved off the main thread, so the lookup is repeated until exactly one row
        // with id 52 exists; onDb's checked exception is rethrown as an AssertionError because a
        // BooleanSupplier cannot throw it.
        waitFor(() -> {
            try {
                return onDb(() -> AnalyticsApplication.appDbTemp.bookDetailDao().getBookDetailById("52")).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("1", onDb(() -> AnalyticsApplication.appDbTemp.bookDetailDao().getBookDetailById("52")).get(0).getPremiumEnabled());
    }

    @Test
    public void exploreVideoLoadsTheCommunityPlayer() {
        // An explorep item carries no book JSON and its video code in the fourth argument.
        String url = loadedUrl(new VideoItem("explorep", "Bead bracelets", "", "abc123"));

        // ycode is the video code and ytitle the title, form-encoded so that a space becomes +.
        assertTrue(url, url.startsWith("file:///android_asset/community/playUnified.html?ycode=abc123&ytitle=Bead+bracelets&"));
    }
}
