/*
 * Tests ArticleSlidingFragment, the article pager that SecondMainActivity shows in its navigation
 * host when started with "articlefragment" and an empty "id". Both tests wait for three pages, lay
 * the pager out to find a page by its title, and press its listen button. The first test checks
 * the text handed to the shadowed speech engine, then shares the page and checks that the chooser
 * wraps a SEND intent with text and a stream. The second test plays the engine's end-of-utterance
 * callbacks from a separate thread and waits for the page's speech controls to be hidden.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.ArticleSlidingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleSlidingFragmentTest {

    private final Application app = ContentHost.app();

    @Before
    public void setUp() {
        ContentHost.setUp();
    }

    @After
    public void tearDown() {
        ContentHost.tearDown();
    }

    private static ArticleSlidingFragment pager(SecondMainActivity activity) {
        // The fragment is the NavHostFragment's primary navigation fragment, not a direct child of
        // the activity's fragment manager.
        return (ArticleSlidingFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_fragment2)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int pages(ArticleSlidingFragment fragment) {
        // Counts 0 until the pager has an adapter, so waitUntil can poll from the start.
        return fragment.heroViewPager.getAdapter() == null ? 0 : fragment.heroViewPager.getAdapter().getCount();
    }

    /** The page showing the given title, once the pager is laid out. */
    private static ViewGroup page(ArticleSlidingFragment fragment, String title) {
        // A ViewPager creates page views only once it has a size; 1080 × 1920 px gives it one, and
        // its current page and each neighbour get built. Returns null when no built page carries
        // the title.
        fragment.heroViewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.heroViewPager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < fragment.heroViewPager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) fragment.heroViewPager.getChildAt(i);
            // Each child is taken to be a page layout holding a main_title TextView.
            if (title.equals(((TextView) page.findViewById(R.id.main_title)).getText().toString())) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void pagesThroughTheArticlesReadsOneAloudAndSharesIt() {
        Intent intent = new Intent(app, SecondMainActivity.class).putExtra("articlefragment", true).putExtra("id", "");
        try (ActivityController<SecondMainActivity> c = Robolectric.buildActivity(SecondMainActivity.class, intent).setup()) {
            ArticleSlidingFragment fragment = pager(c.get());
            ContentHost.waitUntil("the article pages", () -> pages(fragment) == 3);
            // the feed is shown newest (last) first
            ViewGroup first = page(fragment, "Bead bracelets in twenty minutes");
            // Both must be built: the first page and its neighbour.
            assertNotNull(first);
            assertNotNull(page(fragment, "Paper flowers for a table"));

            first.findViewById(R.id.listen_button).performClick();
            // The shadow records the text of the latest speak call, so a click that starts reading
            // can be checked without a real engine.
            assertEquals("Elastic cord makes a bracelet with no clasp.", shadowOf(fragment.tts).getLastSpokenText());

            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop earlier starts
            }
            first.findViewById(R.id.share11).performClick();
            Intent chooser = ContentHost.nextStarted(app);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real share intent in EXTRA_INTENT; the article's text and an
            // attached stream are checked on that inner intent.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("beading"));
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void readingAnArticleToItsEndPutsItsOwnControlsAway() throws Exception {
        Intent intent = new Intent(app, SecondMainActivity.class).putExtra("articlefragment", true).putExtra("id", "");
        try (ActivityController<SecondMainActivity> c = Robolectric.buildActivity(SecondMainActivity.class, intent).setup()) {
            ArticleSlidingFragment fragment = pager(c.get());
            ContentHost.waitUntil("the article pages", () -> pages(fragment) == 3);
            // the first page, built before its neighbour; its article has two paragraphs
            ViewGroup first = page(fragment, "Bead bracelets in twenty minutes");
            first.findViewById(R.id.listen_button).performClick();
            // The page's controls appear as soon as reading starts.
            assertEquals(View.VISIBLE, first.findViewById(R.id.ttsControlView).getVisibility());

            // a real engine reports each paragraph's end from a thread of its own
            UtteranceProgressListener reading = shadowOf(fragment.tts).getUtteranceProgressListener();
            // Detached from the shadow, the listener receives only the two onDone calls below.
            fragment.tts.setOnUtteranceProgressListener(null);
            Thread engine = new Thread(() -> {
                // Called once for each of the two paragraphs, with the same "article_speak"
                // utterance id both times.
                reading.onDone("article_speak");
                reading.onDone("article_speak");
            });
            engine.start();
            // join ends only after both callbacks have run; the view change is then polled for
            // instead of asserted at once, since it need not be done when the engine thread ends.
            engine.join();
            ContentHost.waitUntil("the page's controls put away",
                    () -> first.findViewById(R.id.ttsControlView).getVisibility() == View.GONE);
        }
    }
}
