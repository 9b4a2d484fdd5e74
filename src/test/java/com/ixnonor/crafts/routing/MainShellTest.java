/*
 * Checks MainActivity's bottom navigation bars and the settings screen reached from the community
 * page's WebView. start builds the activity, runs the main looper and empties the queue of started
 * activities. current reads the fragment now shown, through the NavHostFragment's child manager.
 * Without a stored language the nav_view bar is shown; with "de" stored, nav_view_keto is shown
 * and lacks the articles and search items. AppHost providers are started before each test and
 * reset after it.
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
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.LanguageChooser;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's shell: bottom tabs and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startProviders();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static void idle() {
        // Runs every task now due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // getNextStartedActivity pops one start per call, so later pops see only what the test
        // itself caused.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what onCreate started
        }
        return activity;
    }

    private static Fragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
        // NavHostFragment makes the fragment of the current destination its primary navigation
        // fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void eachTabOfTheEnglishBarOpensItsPage() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        assertEquals(R.id.newHome, activity.navController.getCurrentDestination().getId());
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view_keto).getVisibility());

        // The loop ends on newHome, so it also checks returning to the start destination from
        // another tab.
        for (int tab : new int[]{R.id.articleRead, R.id.communityFragment, R.id.favorite, R.id.newHome}) {
            bar.setSelectedItemId(tab);
            idle();
            assertEquals(tab, activity.navController.getCurrentDestination().getId());
        }

        // The search item does not change destination; it starts SecondMainActivity with the
        // searchFragment flag.
        bar.setSelectedItemId(R.id.searchFragment2);
        idle();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondMainActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("searchFragment", false));
    }

    @Test
    public void otherLanguagesGetTheSecondBarWithoutSearchAndArticles() {
        // Writes "de" to both the app-named and the default preferences before start builds the
        // activity.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("languageset", "de").apply();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("languageset", "de").apply();
        MainActivity activity = start(new Intent(app, MainActivity.class));
        BottomNavigationView bar = activity.findViewById(R.id.nav_view_keto);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // findItem returns null for an id the menu lacks.
        assertNull(bar.getMenu().findItem(R.id.articleRead));
        assertNull(bar.getMenu().findItem(R.id.searchFragment2));
        bar.setSelectedItemId(R.id.homeBannerFragment);
        idle();
        assertEquals(R.id.homeBannerFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void communitySettingsLinkOpensTheSettingsScreen() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.communityFragment);
        idle();
        WebView community = activity.findViewById(R.id.community_webView);
        // Calls the client directly, as if the page had navigated to this settings link.
        shadowOf(community).getWebViewClient().shouldOverrideUrlLoading(community, "https://thecookbk.com/settings");
        idle();
        assertEquals(R.id.settingsFragment2, activity.navController.getCurrentDestination().getId());

        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) current(activity);
        // The click is expected to store false under "notification"; getBoolean's default of true
        // makes an absent key fail too.
        settings.findPreference("notification").performClick();
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("notification", true));
        Preference language = settings.findPreference("languageset");
        language.performClick();
        // Clicking the language preference shows a LanguageChooser dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LanguageChooser);
    }
}
