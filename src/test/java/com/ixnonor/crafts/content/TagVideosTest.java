/*
 * Tests drive the tag videos page from an incoming link. followTagLink starts MainActivity with a
 * "link" extra and builds SecondMainActivity from whatever intent MainActivity started. page reads
 * the primary fragment of that activity's nav host. tagList polls until that fragment's list holds
 * the expected number of rows, then lays the list out. text scrolls a row into view and reads one
 * of its TextViews. The fragment can be swapped while it loads, so every lookup goes through page
 * again instead of keeping an earlier fragment.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.SlidingSamplesFragment;
import com.ixnonor.crafts.others.RecyclerAdapterVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The videos page in tag mode: the nailart.example/tags/<tag> link, its cards and chips (videos.json). */
@RunWith(RobolectricTestRunner.class)
public class TagVideosTest {

    @Before
    public void setUp() {
        ContentHost.setUp();
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    /** MainActivity routes the tag link; the page it starts is started too. */
    private static SecondMainActivity followTagLink(String tag) {
        Intent link = new Intent(ContentHost.app(), MainActivity.class).putExtra("link", "http://nailart.example/tags/" + tag);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Advancing the main looper by 100 ms lets MainActivity's routing run, so the intent it
        // started can be read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Robolectric.buildActivity(SecondMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Fragment page(SecondMainActivity activity) {
        // The cast holds only while main_content_fragment2 is a NavHostFragment; the shown
        // fragment is the primary child of its child manager.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment2);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the current page lists count videos of its tag, then lays the whole list out. */
    private static RecyclerView tagList(SecondMainActivity activity, int count) {
        // The lambda runs again on each poll, so a page that replaces the first one is picked up.
        ContentHost.waitUntil(count + " tag list items", () -> {
            Fragment f = page(activity);
            // A fragment may exist before its view does, so the adapter is read only once getView
            // is non-null.
            RecyclerView.Adapter<?> adapter = f instanceof SlidingSamplesFragment && f.getView() != null
                    ? ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() : null;
            // A count of 0 still needs a RecyclerAdapterVideo, so an empty result must install
            // that adapter, not leave the list without one.
            return adapter instanceof RecyclerAdapterVideo && adapter.getItemCount() == count;
        });
        RecyclerView list = page(activity).getView().findViewById(R.id.recyclerView);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // A RecyclerView creates and binds view holders only during measure and layout, so a fixed
        // 2000 x 2000 pass is forced before any holder is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
    }

    /** A text of the item at position, scrolled into view (the article row is as wide as the list). */
    private static String text(RecyclerView list, int position, int id) {
        // scrollToPosition only records the target, and the layout that follows binds it. Without
        // that layout, findViewHolderForAdapterPosition returns null and the read below throws.
        list.scrollToPosition(position);
        layOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tagLinkShowsTheTaggedVideosAndTheTagsArticles() {
        SecondMainActivity activity = followTagLink("origami");

        // five origami videos, positions 4 and 5 left to the article row
        RecyclerView list = tagList(activity, 7);
        assertEquals("Paper crane in ten folds", text(list, 0, R.id.mainText));
        assertEquals("Paper boat", text(list, 3, R.id.mainText));
        assertEquals("Origami box with a lid", text(list, 6, R.id.mainText));

        // the articles go to whichever of the rows at 4 and 5 binds first once they are in; both are laid out
        RecyclerView[] found = new RecyclerView[1];
        ContentHost.waitUntil("the tag's articles", () -> {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(4, -1000);
            layOut(list);
            for (int position = 4; position <= 5; position++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                RecyclerView rv = row == null ? null : row.itemView.findViewById(R.id.articleRv);
                // One article item means the tag's articles have arrived. If both rows qualify,
                // row 5 is kept, because it is checked last and overwrites row 4.
                if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1) {
                    found[0] = rv;
                }
            }
            return found[0] != null;
        });
        RecyclerView articles = found[0];
        // The nested list gets its own measure and layout, because the outer pass does not size
        // its children for reading. text lays it out again at 2000 x 2000 before reading position
        // 0.
        articles.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        articles.layout(0, 0, 2000, 1000);
        assertEquals("Five easy origami animals", text(articles, 0, R.id.articleHeading));
    }

    @Test
    public void aCardPlaysWithTheTagAndAChipOpensThatTagsList() {
        SecondMainActivity activity = followTagLink("origami");
        RecyclerView list = tagList(activity, 7);
        // The card's view is taken once and used again after the player page is popped, so the
        // chip assertions need the same view back on screen.
        View card = list.findViewHolderForAdapterPosition(0).itemView;

        card.findViewById(R.id.card_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.id.secondWebPage, activity.navController.getCurrentDestination().getId());
        // The player URL carries the page's tag and the first video's id as its leading query
        // parameters.
        assertTrue(activity.navController.getCurrentBackStackEntry().getArguments().getString("url")
                .startsWith("file:///android_asset/player/playUnified.html?tag=origami&ycode=vid001&"));
        // Popping the player and idling returns to the tag list, so the chip click below acts on a
        // live page.
        activity.navController.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        // the chips of "Paper crane in ten folds" (origami, kids) leave out the page's own tag
        ViewGroup chips = card.findViewById(R.id.flexibox);
        // The card's tags are origami and kids, and origami is the page's own tag, so one chip is
        // expected.
        assertEquals(1, chips.getChildCount());
        assertEquals("kids", ((TextView) chips.getChildAt(0).findViewById(R.id.topchiptext)).getText().toString());
        chips.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Following a chip puts up a new page whose "code" argument is the chip's tag.
        assertEquals("kids", page(activity).getArguments().getString("code"));
        // The kids page lists 3 rows, and this waits on the new page before reading its second
        // row.
        assertEquals("Jumping frog", text(tagList(activity, 3), 1, R.id.mainText));
    }

    @Test
    public void anUnknownTagGivesAnEmptyList() {
        SecondMainActivity activity = followTagLink("no-such-tag");

        tagList(activity, 0);
        // The progress view is hidden even when nothing was found, so an empty result still
        // finishes loading.
        assertEquals(View.GONE, page(activity).getView().findViewById(R.id.progressView).getVisibility());
    }
}
