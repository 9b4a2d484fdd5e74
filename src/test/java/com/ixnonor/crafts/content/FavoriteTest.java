/*
 * Robolectric tests for the favourites screen. Each test seeds the local store through a throwaway
 * BaseValues, starts MainActivity, adds a Favorite fragment over its content with
 * ContentHost.show, and then checks either the list or the empty view. ContentHost.setUp starts
 * the providers and the stub server before each test, and tearDown resets the app, so favourites
 * stored by one test do not reach the next. Tapping a row must start SecondMainActivity with the
 * player flag and the video's code, title and channel.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.favorite.Favorite;
import com.ixnonor.crafts.others.EffectObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * The Robolectric application; its shadow records every activity the app starts, which the tap
     * test reads back.
     */
    private final Application app = ContentHost.app();

    @Before
    public void setUp() {
        ContentHost.setUp();
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    /**
     * Builds a favourite whose author doubles as the channel; the image URL points at the local
     * stub server on port 18080, so "crane1" gives /img/crane1.png. OfflineRetryTest and
     * SharedRulesTest reuse it.
     */
    static EffectObject video(String code, String name, String channel) {
        EffectObject video = new EffectObject();
        video.setEffect_code(code);
        video.setEffect_name(name);
        video.setAuthor(channel);
        video.setOriginal_url("http://127.0.0.1:18080/img/" + code + ".png");
        return video;
    }

    @Test
    public void listsTheStoredFavouritesAndATapPlaysOne() {
        // The null arguments suffice here because this instance is used only to reach the store,
        // and both rows are written before the activity starts, so the fragment finds them when it
        // is created.
        BaseValues values = new BaseValues(app, null, null);
        // Keys are upper-cased names, the same rule SharedRulesTest checks.
        values.db_sqlite_operations_clearables.insertfav("PAPER CRANE", video("crane1", "Paper crane", "Mia Paper"));
        values.db_sqlite_operations_clearables.insertfav("BEAD RING", video("ring2", "Bead ring", "Ana Bead"));
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            Favorite fragment = ContentHost.show(c.get(), new Favorite());
            RecyclerView list = fragment.getView().findViewById(R.id.favoriteRecyclerView);
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.noDataLayout).getVisibility());
            assertEquals(2, list.getAdapter().getItemCount());

            // Until it is measured and laid out, the RecyclerView has bound no rows and
            // findViewHolderForAdapterPosition returns null; 4000 px of height leaves room for
            // both rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Paper crane", ((TextView) first.findViewById(R.id.favoriteNameTextView)).getText().toString());
            // Drains earlier starts so that nextStarted returns the one caused by the click.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop what MainActivity started on its own
            }
            first.findViewById(R.id.cardView).performClick();

            // nextStarted idles the looper in 20 ms steps because the app may post the start with
            // a delay.
            Intent player = ContentHost.nextStarted(app);
            assertEquals(SecondMainActivity.class.getName(), player.getComponent().getClassName());
            assertTrue(player.getBooleanExtra("playerfragment", false));
            assertEquals("crane1", player.getStringExtra("code"));
            assertEquals("Paper crane", player.getStringExtra("title"));
            assertEquals("Mia Paper", player.getStringExtra("channel"));
        }
    }

    @Test
    public void showsTheEmptyViewWithoutFavourites() {
        // Nothing is inserted, so this relies on tearDown having reset the previous test's store.
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            Favorite fragment = ContentHost.show(c.get(), new Favorite());
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.noDataLayout).getVisibility());
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.favoriteRecyclerView).getVisibility());
        }
    }
}
