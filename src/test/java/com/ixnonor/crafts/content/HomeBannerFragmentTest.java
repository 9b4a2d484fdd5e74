/*
 * Tests for the home category grid. The fragment first shows the feed cached in the local store,
 * then the stub server's feed, which it also caches; it keeps the same adapter when the reply
 * matches the cache. A failed first request shows a dialog whose positive button retries.
 * Favourites saved in preferences are restored, and tile taps open a videos page, an article or a
 * web page depending on the tile's deep link. The server-side expectations (three categories,
 * "origami" first) come from the stub server's feed.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.HomeBannerFragment;
import com.ixnonor.crafts.others.EffectObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerFragmentTest {

    private final Application app = ContentHost.app();

    @Before
    public void setUp() throws Exception {
        ContentHost.setUp();
        // static: one refresh per process; each test is a fresh start of the app
        Field refreshed = HomeBannerFragment.class.getDeclaredField("adapterRefreshed");
        // setBoolean takes a null target because the field is static; if the field were renamed,
        // getDeclaredField would throw and every test here would fail in setup.
        refreshed.setAccessible(true);
        refreshed.setBoolean(null, false);
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    private static RecyclerView grid(HomeBannerFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Returns 0 while no adapter is set, so a wait can poll the grid before the fragment has built
     * one.
     */
    private static int shown(HomeBannerFragment fragment) {
        RecyclerView.Adapter<?> adapter = grid(fragment).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void showsTheCachedGridThenTheServersAndCachesIt() throws Exception {
        // A one-entry cache, so a count of 1 means cached data and 3 means the server's data.
        new BaseValues(app, null, null).db_sqlite_operations_clearables.insertHome(
                "[{\"category\":\"cached\",\"imgurl\":\"\"}]", "main");
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            HomeBannerFragment fragment = ContentHost.show(c.get(), new HomeBannerFragment());
            // Checked straight after commitNow with no looper run, so the cached grid has to be
            // shown while the fragment is being created.
            assertEquals(1, shown(fragment));

            ContentHost.waitUntil("the server's categories", () -> shown(fragment) == 3);
            // The reply is written back to the store, replacing the single cached entry.
            JSONArray cached = new JSONArray(c.get().mBaseValues.db_sqlite_operations_clearables.getHome());
            assertEquals(3, cached.length());
            assertEquals("origami", cached.getJSONObject(0).getString("category"));
        }
    }

    @Test
    public void keepsTheGridWhenTheFeedIsUnchanged() throws Exception {
        String feed;
        // Fetches the stub server's feed directly so the cache can be seeded with an identical
        // copy.
        try (InputStream in = new URL(app.getString(R.string.homeurl) + "?versionCode=1").openStream()) {
            feed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        new BaseValues(app, null, null).db_sqlite_operations_clearables.insertHome(feed, "main");
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            HomeBannerFragment fragment = ContentHost.show(c.get(), new HomeBannerFragment());
            // Holds on to the adapter instance so it can be compared after the reply arrives.
            RecyclerView.Adapter<?> fromCache = grid(fragment).getAdapter();
            assertEquals(3, fromCache.getItemCount());

            // the reply's handler stores a random category before comparing the feed
            ContentHost.waitUntil("the server's reply", () -> app.getSharedPreferences(app.getPackageName(),
                    Context.MODE_PRIVATE).contains("randomCategory"));
            // An unchanged feed must not replace the adapter, and the cached text stays exactly as
            // it was.
            assertSame(fromCache, grid(fragment).getAdapter());
            assertEquals(feed, c.get().mBaseValues.db_sqlite_operations_clearables.getHome());
        }
    }

    @Test
    public void aFailedFirstLoadIsShownWithARetry() throws Exception {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            // Cut off before the fragment exists, so its very first request fails.
            ContentHost.cutOff(c.get().mBaseValues);
            HomeBannerFragment fragment = ContentHost.show(c.get(), new HomeBannerFragment());
            ContentHost.waitUntil("the failure shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The progress view has to be hidden once the failure dialog is up.
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressView).getVisibility());

            // The proxy is removed before Retry is pressed; otherwise the retried request would
            // fail in the same way.
            ContentHost.reconnect(c.get().mBaseValues);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ContentHost.waitUntil("the server's categories", () -> shown(fragment) == 3);
        }
    }

    @Test
    public void restoresFavouritesKeptInPreferences() {
        // The favourite exists only in preferences, as a Gson JSON list under "favslist"; the
        // database holds none.
        EffectObject kept = new EffectObject();
        kept.setEffect_name("Paper crane");
        kept.setEffect_code("crane1");
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("favslist", new Gson().toJson(new ArrayList<>(Collections.singletonList(kept)))).commit();
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            ContentHost.show(c.get(), new HomeBannerFragment());
            // restored once the grid is set up from the server's reply (there is no cache)
            ContentHost.waitUntil("the favourite back in the store",
                    () -> c.get().mBaseValues.db_sqlite_operations_clearables.checkFav("PAPER CRANE"));
            // The restored row keeps the code from the preference copy, not just the name used as
            // its key.
            assertEquals("crane1", c.get().mBaseValues.db_sqlite_operations_clearables.selectfavs().get(0).getEffect_code());
        }
    }

    @Test
    public void aTileTapOpensItsVideosArticleOrDeepLink() {
        // Three tiles: a plain category, an "article" deep link and an "openurl" deep link.
        new BaseValues(app, null, null).db_sqlite_operations_clearables.insertHome("["
                + "{\"category\":\"origami\",\"imgurl\":\"\"},"
                + "{\"category\":\"papercraft\",\"imgurl\":\"\",\"deeplinkurl\":\"http://nailart.example/article/102\"},"
                + "{\"category\":\"kits\",\"imgurl\":\"\",\"deeplinkurl\":\"http://nailart.example/openurl/https://shop.example/kits\"}"
                + "]", "main");
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            HomeBannerFragment fragment = ContentHost.show(c.get(), new HomeBannerFragment());
            // lay the cached grid out now, before the looper delivers the server's reply
            RecyclerView grid = grid(fragment);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 4000);
            // banner_rel is the view inside each row that takes the click.
            View[] cards = new View[3];
            for (int i = 0; i < 3; i++) {
                cards[i] = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.banner_rel);
            }
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop what MainActivity started on its own
            }

            // A plain category opens SecondMainActivity's videos page with the category as its
            // code.
            cards[0].performClick();
            Intent videos = ContentHost.nextStarted(app);
            assertEquals(SecondMainActivity.class.getName(), videos.getComponent().getClassName());
            assertTrue(videos.getBooleanExtra("videofragment", false));
            assertEquals("origami", videos.getStringExtra("code"));

            // For an article link, the id is the last path segment, "102".
            cards[1].performClick();
            Intent article = ContentHost.nextStarted(app);
            assertTrue(article.getBooleanExtra("articlefragment", false));
            assertEquals("102", article.getStringExtra("id"));

            // For an openurl link, everything after "openurl/" becomes the web page's URL in
            // MainActivity.
            cards[2].performClick();
            Intent page = ContentHost.nextStarted(app);
            assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("webview", page.getStringExtra("fragment"));
            assertEquals("https://shop.example/kits", page.getBundleExtra("args").getString("url"));
        }
    }
}
