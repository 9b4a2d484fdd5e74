/*
 * Drives TestAlphaActivity under Robolectric against the stub server and against empty or seeded
 * databases, and checks what its rows list and what tapping a card starts. Tests open the activity
 * through startFromLauncher, wait with firstCard until a row's adapter holds the expected count
 * and position 0 has a holder, then tap that holder and read the intent the activity started. Card
 * data travels as Gson JSON in the "data" extra, which the tests parse back with
 * AnalyticsApplication.gson. Premium access is the "purchased" boolean in the preferences file
 * named after the package.
 */
package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.book;
import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.stubserver.StubServer;
import com.ixnonor.crafts.updatektx.activities.BookReaderActivity;
import com.ixnonor.crafts.updatektx.activities.GetPremiumPage;
import com.ixnonor.crafts.updatektx.activities.TestAlphaActivity;
import com.ixnonor.crafts.updatektx.activities.VideoWebPlayer;
import com.ixnonor.crafts.updatektx.models.BookDetailsData;
import com.ixnonor.crafts.updatektx.models.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TestAlphaActivityTest {

    @Before
    public void setUp() {
        // The showcase and books rows checked below are filled from the stub server, so it must be
        // running before the activity starts.
        StubServer.ensureStarted();
        BookTestSupport.freshDatabases();
    }

    /** Starts the book part from its own launcher entry, as a device's launcher does. */
    private static TestAlphaActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // An ACTION_MAIN, CATEGORY_LAUNCHER intent limited to this package matches exactly the
        // entries a launcher would show for the app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Fails unless the manifest declares TestAlphaActivity as one of those launcher entries,
        // so the test also guards that declaration.
        assertTrue(app.getPackageManager().queryIntentActivities(main, 0).stream()
                .map((ResolveInfo entry) -> entry.activityInfo.name).collect(Collectors.toList())
                .contains(TestAlphaActivity.class.getName()));
        // setClassName pins the launcher intent to TestAlphaActivity; setup() then runs the
        // activity through create, start and resume with that intent.
        return Robolectric.buildActivity(TestAlphaActivity.class, main.setClassName(app, TestAlphaActivity.class.getName())).setup().get();
    }

    /** Waits for a row to list count books, then gives its first card. */
    private static RecyclerView.ViewHolder firstCard(Activity a, int row, int count) throws InterruptedException {
        RecyclerView list = a.findViewById(row);
        // Both checks are needed: the count can match before layout has built a holder, and
        // findViewHolderForAdapterPosition gives null for position 0 until then.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static Intent tap(Activity a, RecyclerView.ViewHolder card) {
        card.itemView.performClick();
        // idleFor advances the clock by 500 ms and runs what the click posted, including delayed
        // tasks; getNextStartedActivity gives null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void launcherEntryShowsTheServersBooksInTheChosenLanguage() throws Exception {
        TestAlphaActivity a = startFromLauncher();

        // The first showcase card shows its title upper-cased: the book titled The Folded World
        // appears as THE FOLDED WORLD.
        assertEquals("THE FOLDED WORLD", ((TextView) firstCard(a, R.id.rvShowcase, 2).itemView.findViewById(R.id.tvTitleName)).getText().toString());
        // the "books" row of the stub lists two English books and one Spanish book
        assertEquals("TWENTY MINUTE BRACELETS", ((TextView) firstCard(a, R.id.rvBooks, 2).itemView.findViewById(R.id.tvTitleName)).getText().toString());
    }

    @Test
    public void bookRowTapOpensTheReaderOnThatBook() throws Exception {
        TestAlphaActivity a = startFromLauncher();

        // The first card of the books row is the book with tId 203; the reader must receive that
        // whole book, blog link included, as JSON.
        Intent opened = tap(a, firstCard(a, R.id.rvBooks, 2));

        assertEquals(BookReaderActivity.class.getName(), opened.getComponent().getClassName());
        BookDetailsData sent = AnalyticsApplication.gson.fromJson(opened.getStringExtra("data"), BookDetailsData.class);
        assertEquals(Integer.valueOf(203), sent.getTId());
        assertEquals("https://blog.example/bead-bracelets", sent.getBlogLink());
    }

    @Test
    public void showcaseTapAsksForPremiumUntilBoughtThenPlaysTheBook() throws Exception {
        TestAlphaActivity a = startFromLauncher();
        RecyclerView.ViewHolder card = firstCard(a, R.id.rvShowcase, 2);

        // Without the purchased flag the same tap leads to GetPremiumPage instead of the player.
        assertEquals(GetPremiumPage.class.getName(), tap(a, card).getComponent().getClassName());

        // commit() writes synchronously, so the flag is in place before the second tap on the same
        // card.
        a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("purchased", true).commit();
        Intent played = tap(a, card);
        assertEquals(VideoWebPlayer.class.getName(), played.getComponent().getClassName());
        VideoItem item = AnalyticsApplication.gson.fromJson(played.getStringExtra("data"), VideoItem.class);
        // The player item carries from "bookdp", the title as stored rather than upper-cased, and
        // the book itself as nested JSON in bookData.
        assertEquals("bookdp", item.getFrom());
        assertEquals("The Folded World", item.getTitle());
        assertEquals(Integer.valueOf(201), AnalyticsApplication.gson.fromJson(item.getBookData(), BookDetailsData.class).getTId());
    }

    @Test
    public void homeListsRecentBooksNewestFirstAndOpensOne() throws Exception {
        // The newer book has the larger recentAddedTime, 200 against 100, and must be listed
        // first.
        BookDetailsData older = book(1, "Older Book", "A");
        older.setRecentAddedTime(100);
        BookDetailsData newer = book(2, "Newer Book", "B");
        newer.setRecentAddedTime(200);
        // Inserts run through onDb because Room rejects queries on the test's main thread; they go
        // to the temp database, which is what the recent row shows.
        onDb(() -> {
            AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(older);
            AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(newer);
            return null;
        });

        TestAlphaActivity a = Robolectric.buildActivity(TestAlphaActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvRecentBooks);
        // Same two-part wait as firstCard: two items, and a laid-out holder at position 0.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("NEWER BOOK", ((TextView) first.itemView.findViewById(R.id.tvTitleName)).getText().toString());
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(BookReaderActivity.class.getName(), opened.getComponent().getClassName());
        BookDetailsData sent = AnalyticsApplication.gson.fromJson(opened.getStringExtra("data"), BookDetailsData.class);
        // tId 2 confirms that the reader got the newer book, the one the top card showed.
        assertEquals(Integer.valueOf(2), sent.getTId());
    }
}
