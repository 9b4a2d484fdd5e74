/*
 * Tests the sliding samples screen, reached through the navigation controller. Without arguments
 * it lists the tiles bundled in the bannerId string resource. Tapping a tile navigates to a new
 * SlidingSamplesFragment whose "name" argument is that tile's text, and a link pending on
 * MainActivity opens its tile directly. A "code" argument loads that category's steps from the
 * stub server, with a retry dialog if loading fails. Every steps page expects four rows: a time
 * header plus three steps.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.fragment.SlidingSamplesFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidingSamplesFragmentTest {

    @Before
    public void setUp() {
        ContentHost.setUp();
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    private static NavController nav(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_fragment)).getNavController();
    }

    /**
     * Returns null while another destination is primary, so polls can run safely during a
     * navigation.
     */
    private static SlidingSamplesFragment current(MainActivity activity) {
        Fragment f = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        return f instanceof SlidingSamplesFragment ? (SlidingSamplesFragment) f : null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int shown(Fragment fragment) {
        // A missing fragment, view or adapter all count as 0 rows, so waits can start before the
        // screen exists.
        RecyclerView.Adapter<?> adapter = fragment == null || fragment.getView() == null ? null : list(fragment).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int bundledTiles(MainActivity activity) throws Exception {
        // The expected count is read from the resource's "tiles" array, so the test follows
        // changes to the bundled data.
        return new JSONObject(activity.getString(R.string.bannerId)).getJSONArray("tiles").length();
    }

    @Test
    public void showsTheBundledTilesAndATapOpensTheTilesSteps() throws Exception {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            int bundled = bundledTiles(activity);
            nav(activity).navigate(R.id.slidingSamplesFragment);
            ContentHost.waitUntil("the bundled tiles", () -> shown(current(activity)) == bundled);
            SlidingSamplesFragment home = current(activity);

            RecyclerView tiles = list(home);
            // Measuring and laying out binds rows, so position 0 has a view holder; 6000 px leaves
            // room for the tiles.
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 1000, 6000);
            View tile = tiles.findViewHolderForAdapterPosition(0).itemView;
            String name = ((TextView) tile.findViewById(R.id.mainText)).getText().toString();
            tile.findViewById(R.id.card_view).performClick();

            // Waits for a different fragment instance, because the tile's page is the same class
            // as the list.
            ContentHost.waitUntil("the tile's page", () -> current(activity) != null && current(activity) != home);
            SlidingSamplesFragment steps = current(activity);
            assertEquals(name, steps.getArguments().getString("name"));
            // the time header and three steps of the tile's bundled "tiles"
            ContentHost.waitUntil("the tile's steps", () -> shown(steps) == 4);
        }
    }

    @Test
    public void aPendingTileLinkOpensThatTile() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            // Set before navigating, so the screen finds the link when it opens; "clay-pots" must
            // open the tile named "Clay Pots".
            activity.link = "clay-pots";
            nav(activity).navigate(R.id.slidingSamplesFragment);
            ContentHost.waitUntil("the linked tile's page", () -> current(activity) != null
                    && "Clay Pots".equals(current(activity).getArguments().getString("name")));
            // The link is consumed: it is reset to an empty string once opened.
            assertEquals("", activity.link);
            ContentHost.waitUntil("the tile's steps", () -> shown(current(activity)) == 4);
        }
    }

    @Test
    public void showsACategorysStepsFromTheServer() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            Bundle args = new Bundle();
            args.putString("code", "origami");
            args.putString("name", "Origami");
            // Passing a code selects the server path instead of the bundled tiles.
            nav(activity).navigate(R.id.slidingSamplesFragment, args);
            // home.json: origami has a time header and three steps
            ContentHost.waitUntil("the category's steps", () -> shown(current(activity)) == 4);
        }
    }

    @Test
    public void aCategoryThatFailsToLoadIsShownWithARetry() throws Exception {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            MainActivity activity = c.get();
            // Cut off before navigating, so the category's first request fails.
            ContentHost.cutOff(activity.mBaseValues);
            Bundle args = new Bundle();
            args.putString("code", "origami");
            args.putString("name", "Origami");
            nav(activity).navigate(R.id.slidingSamplesFragment, args);
            ContentHost.waitUntil("the failure shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // After the failure, the progress view has to be hidden.
            assertEquals(View.GONE, current(activity).getView().findViewById(R.id.progressView).getVisibility());

            // Reconnect before pressing Retry so the second request reaches the stub server.
            ContentHost.reconnect(activity.mBaseValues);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ContentHost.waitUntil("the category's steps", () -> shown(current(activity)) == 4);
        }
    }
}
