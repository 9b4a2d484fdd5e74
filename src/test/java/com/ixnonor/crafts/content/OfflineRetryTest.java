/*
 * Checks, for each content screen, that with no active network nothing is loaded and a dialog
 * titled no_connection is shown. It also checks that pressing that dialog's positive button, once
 * the network is back, loads the content. setUp runs ContentHost.setUp and then clears the active
 * network on the ConnectivityManager shadow; online(true) installs a connected Wi-Fi NetworkInfo.
 * Screens are added with ContentHost.show or reached through the NavHostFragment in
 * main_content_fragment. Whether a screen loaded is read from its RecyclerView adapter or from the
 * WebView shadow's last loaded URL.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.fragment.HomeBannerFragment;
import com.ixnonor.crafts.fragment.article_read.ArticleRead;
import com.ixnonor.crafts.fragment.favorite.Favorite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Every content screen that finds no network shows a dialog whose Retry loads it once online. */
@RunWith(RobolectricTestRunner.class)
public class OfflineRetryTest {

    private final Application app = ContentHost.app();

    @Before
    public void setUp() {
        ContentHost.setUp();
        // Goes offline before any activity starts, so each screen's first check already finds no
        // network.
        online(false);
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a CONNECTED Wi-Fi NetworkInfo reads as online.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The no-connection dialog must be up; Retry is pressed once the network is back. */
    private void retryOnceOnline() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The title check ensures the latest dialog is the no-connection one and not some other
        // dialog.
        assertEquals(app.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
        // The network is restored before the click; otherwise Retry would find no network and fail
        // again.
        online(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the retry posted, so the caller can assert on the loaded content right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(MainActivity activity) {
        // The primary navigation fragment of the NavHostFragment's child manager is the
        // destination currently shown.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView.Adapter<?> adapter(Fragment fragment, int list) {
        return ((RecyclerView) fragment.getView().findViewById(list)).getAdapter();
    }

    @Test
    public void homeGrid() {
        // A cached feed exists, yet the offline grid must still have no adapter until Retry.
        new BaseValues(app, null, null).db_sqlite_operations_clearables.insertHome("[{\"category\":\"origami\",\"imgurl\":\"\"}]", "main");
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            HomeBannerFragment fragment = ContentHost.show(c.get(), new HomeBannerFragment());
            assertNull(adapter(fragment, R.id.recyclerView));
            retryOnceOnline();
            assertNotNull(adapter(fragment, R.id.recyclerView));
        }
    }

    @Test
    public void favourites() {
        // The favourite is stored, but the list must stay without an adapter while offline.
        new BaseValues(app, null, null).db_sqlite_operations_clearables.insertfav("PAPER CRANE",
                FavoriteTest.video("crane1", "Paper crane", "Mia Paper"));
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            Favorite fragment = ContentHost.show(c.get(), new Favorite());
            assertNull(adapter(fragment, R.id.favoriteRecyclerView));
            retryOnceOnline();
            assertEquals(1, adapter(fragment, R.id.favoriteRecyclerView).getItemCount());
        }
    }

    @Test
    public void articles() {
        // Cached article JSON is written under "jsonval" before start; even so, no adapter is
        // expected while offline.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("jsonval", "[{\"id\":7,\"Title\":\"Cached\",\"img\":[\"\"],\"decsription\":[\"d\"]}]").commit();
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            ArticleRead fragment = ContentHost.show(c.get(), new ArticleRead());
            assertNull(adapter(fragment, R.id.articleRecyclerView));
            retryOnceOnline();
            assertNotNull(adapter(fragment, R.id.articleRecyclerView));
        }
    }

    @Test
    public void newHome() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            // After startMain, the current destination is the fragment holding newHome_webView.
            WebView page = current(c.get()).getView().findViewById(R.id.newHome_webView);
            assertNull(shadowOf(page).getLastLoadedUrl());
            retryOnceOnline();
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("onboarding/newhome.html"));
        }
    }

    @Test
    public void community() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            ((NavHostFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.main_content_fragment))
                    .getNavController().navigate(R.id.communityFragment);
            // Lets the navigation transaction finish so the community fragment's view exists.
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = current(c.get()).getView().findViewById(R.id.community_webView);
            assertNull(shadowOf(page).getLastLoadedUrl());
            retryOnceOnline();
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("onboarding/home.html"));
        }
    }

    @Test
    public void webPageAndItsLinks() {
        Bundle args = new Bundle();
        args.putString("url", "https://shop.example/kits");
        args.putBoolean("params", false);
        // The same extras a home tile's openurl link produces: "fragment" = "webview" and an args
        // bundle carrying the URL.
        Intent intent = new Intent(app, MainActivity.class).putExtra("fragment", "webview").putExtra("args", args);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = current(c.get()).getView().findViewById(R.id.webView_main);
            assertNull(shadowOf(page).getLastLoadedUrl());
            retryOnceOnline();
            assertEquals("https://shop.example/kits", shadowOf(page).getLastLoadedUrl());

            // a link followed while offline: the page's client blocks it and retries it
            online(false);
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://shop.example/glue"));
            retryOnceOnline();
            assertEquals("https://shop.example/glue", shadowOf(page).getLastLoadedUrl());
        }
    }
}
