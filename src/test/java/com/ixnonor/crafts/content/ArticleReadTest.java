/*
 * Tests ArticleRead inside MainActivity, with ContentHost setting up and tearing down each test's
 * environment. The first test waits for three articles, checks that the list was stored under
 * "jsonval", and taps the first card to check the intent that opens the SecondMainActivity pager.
 * The second test seeds a one-article list stamped with today's date. It checks that this list
 * shows at once, that the three-article reply then replaces it on screen, and that the stored JSON
 * stays as seeded while "jsonvalLength" becomes 3.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.article_read.ArticleRead;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleReadTest {

    /**
     * One article, so a count of 1 shows the stored list and a count of 3 shows the fresh reply.
     */
    private static final String ONE_ARTICLE = "[{\"id\":7,\"Title\":\"Cached\",\"Author\":\"A\","
            + "\"img\":[\"\"],\"decsription\":[\"kept for the day\"]}]";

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
     * The package-named file AppPref also opens, so what is seeded here is what the app reads.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static RecyclerView list(ArticleRead fragment) {
        return fragment.getView().findViewById(R.id.articleRecyclerView);
    }

    /**
     * Counts 0 until the fragment has set an adapter, so waitUntil can poll before the first load.
     */
    private static int shown(ArticleRead fragment) {
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listsTheArticlesAndATapOpensTheArticlePager() {
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            ArticleRead fragment = ContentHost.show(c.get(), new ArticleRead());
            ContentHost.waitUntil("the articles", () -> shown(fragment) == 3);
            assertTrue(prefs().getString("jsonval", "").contains("Five easy origami animals"));

            RecyclerView articles = list(fragment);
            // The list has no real window to lay it out, so it is measured and laid out by hand at
            // 1000 × 4000 px; only then does position 0 have a view holder to click.
            articles.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            articles.layout(0, 0, 1000, 4000);
            // Empties the recorded starts, so nextStarted returns the one the click causes.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop what MainActivity started on its own
            }
            articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();

            Intent pager = ContentHost.nextStarted(app);
            assertEquals(SecondMainActivity.class.getName(), pager.getComponent().getClassName());
            assertTrue(pager.getBooleanExtra("articlefragment", false));
            // The card sends the article's id as a string, "101" for the first one, rather than
            // its list position.
            assertEquals("101", pager.getStringExtra("id"));
        }
    }

    @Test
    public void theStoredListIsShownFirstAndRewrittenOnlyOnceADay() {
        // Stored as "articleSeed", today's date in dd-MMM-yyyy marks the seeded list as already
        // written today.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        prefs().edit().putString("jsonval", ONE_ARTICLE).putInt("jsonvalLength", 1)
                .putString("articleSeed", today).commit();
        try (ActivityController<MainActivity> c = ContentHost.startMain()) {
            ArticleRead fragment = ContentHost.show(c.get(), new ArticleRead());
            // No wait here: the stored list must be showing before any reply arrives.
            assertEquals(1, shown(fragment));

            // a reply of another size is shown, but today's stored list stays
            ContentHost.waitUntil("the server's articles", () -> shown(fragment) == 3);
            assertEquals(ONE_ARTICLE, prefs().getString("jsonval", ""));
            assertEquals(3, prefs().getInt("jsonvalLength", 0));
        }
    }
}
