/*
 * Exercises BookReaderActivity against StubServer, starting each test with fresh databases. open
 * serializes a BookDetailsData with the app's Gson into the data extra the activity reads.
 * readerBook gives a book whose blog link the server answers for both reader text and recording.
 * Tests that set an unknown link either supply stored reader text or expect the listen step to
 * give up. Listening needs storage permission and downloads a .wav into a folder under Downloads,
 * then plays it. ShadowMediaPlayer's media-info provider sets the duration the player reports.
 * Text fetches, saves and downloads finish asynchronously, so tests wait for them with waitFor.
 */
package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.book;
import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.stubserver.StubServer;
import com.ixnonor.crafts.updatektx.activities.BookReaderActivity;
import com.ixnonor.crafts.updatektx.models.BookDetailsData;
import com.ixnonor.crafts.updatektx.models.BookReaderData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookReaderActivityTest {
    // an article the stub server knows, for both the reader text and the recording
    private static final String BLOG_LINK = "https://blog.example/origami-animals";

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        BookTestSupport.freshDatabases();
    }

    /**
     * Returns the controller rather than the activity so a test can drive the rest of the
     * lifecycle.
     */
    private static ActivityController<BookReaderActivity> open(BookDetailsData book) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookReaderActivity.class)
                .putExtra("data", AnalyticsApplication.gson.toJson(book));
        return Robolectric.buildActivity(BookReaderActivity.class, i).setup();
    }

    private static BookDetailsData readerBook() {
        // Built with 41, which the recents check later looks up as "41" with getBookDetailById.
        BookDetailsData book = book(41, "Paper Cranes", "Ann Lee");
        book.setBlogLink(BLOG_LINK);
        return book;
    }

    @Test
    public void fetchesTheTextShowsItAndSavesTheBookToRecents() throws Exception {
        BookReaderActivity a = open(readerBook()).get();

        TextView text = a.findViewById(R.id.tvDescription1);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("Paper Cranes", ((TextView) a.findViewById(R.id.tvBookName)).getText().toString());
        // The first-letter view holds the first character of the fetched text.
        assertEquals(text.getText().subSequence(0, 1).toString(),
                ((TextView) a.findViewById(R.id.tvFirstLetter)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.contentLayout).getVisibility());

        // Saving to recents also happens asynchronously. onDb's checked exceptions are rethrown as
        // AssertionError because the waitFor condition cannot throw them.
        waitFor(() -> {
            try {
                return onDb(() -> AnalyticsApplication.appDbTemp.bookDetailDao().getBookDetailById("41")).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        BookDetailsData saved = onDb(() -> AnalyticsApplication.appDbTemp.bookDetailDao().getRecentBooks(10)).get(0);
        assertEquals("Paper Cranes", saved.getName());
        // Saving stamps a positive recentAddedTime.
        assertTrue(saved.getRecentAddedTime() > 0);
    }

    @Test
    public void storedReaderTextIsShownWithoutAsking() {
        BookDetailsData book = readerBook();
        book.setBlogLink("https://blog.example/not-known-to-the-server");
        // Stored paragraphs are joined with newlines: "Fold a square.", "" and "Crease it." become
        // "Fold a square.\n\nCrease it.". The unknown link shows the text needs no fetch, and it
        // is there without waiting.
        book.setReaderData(AnalyticsApplication.gson.toJson(new BookReaderData(Arrays.asList("Fold a square.", "", "Crease it."))));

        BookReaderActivity a = open(book).get();

        assertEquals("Fold a square.\n\nCrease it.", ((TextView) a.findViewById(R.id.tvDescription1)).getText().toString());
        assertEquals("F", ((TextView) a.findViewById(R.id.tvFirstLetter)).getText().toString());
    }

    @Test
    public void whatsInsideShowsEachEntryNumberedAndUnquoted() throws Exception {
        BookDetailsData book = readerBook();
        book.setReaderData(AnalyticsApplication.gson.toJson(new BookReaderData(Arrays.asList("Fold a square."))));
        // whats_inside_string is a JSON array; the escaped quotes inside an entry come out as
        // plain quotes in the row.
        book.setWhats_inside_string("[\"Why a fold holds\",\"The \\\"square\\\" base\"]");

        BookReaderActivity a = open(book).get();

        RecyclerView list = a.findViewById(R.id.rvWhatsInside);
        // Row views exist only after the list has been laid out, so the test waits for position 1
        // to be bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Numbering is 1-based: adapter position 1 shows "2".
        assertEquals("2", ((TextView) second.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("The \"square\" base", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void listenDownloadsTheRecordingAndPlaysIt() throws Exception {
        // Every data source reports a duration of 95400 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95400, 0));
        // Granting both storage permissions lets the tap go past the permission request, unlike
        // the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BookReaderActivity a = open(readerBook()).get();

        a.findViewById(R.id.clickPlayAudio).performClick();

        waitFor(() -> a.getMediaPlayer().isPlaying());
        File recording = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                ".BookSummaries/AnnLee_PaperCranes.wav");
        assertTrue(recording.length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.audioPlayerView).getVisibility());
        assertEquals("Paper Cranes - Ann Lee", ((TextView) a.findViewById(R.id.tvPlayerTitle)).getText().toString());
        // 95400 ms is 95 whole seconds, shown as minutes and seconds: 1:35.
        assertEquals("1:35", ((TextView) a.findViewById(R.id.tvMaxDuration)).getText().toString());
    }

    @Test
    public void listenStopsWaitingWhenTheServerHasNoRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BookDetailsData book = readerBook();
        book.setBlogLink("https://blog.example/not-known-to-the-server");
        book.setReaderData(AnalyticsApplication.gson.toJson(new BookReaderData(Arrays.asList("Fold a square."))));
        BookReaderActivity a = open(book).get();

        a.findViewById(R.id.clickPlayAudio).performClick();

        // Without a recording on the server, the loading indicator is hidden again and the
        // download flag is cleared. The listen button content is visible again.
        waitFor(() -> a.findViewById(R.id.listenLoading).getVisibility() == View.INVISIBLE);
        assertFalse(a.isDownloading());
        assertEquals(View.VISIBLE, a.findViewById(R.id.listenButtonContent).getVisibility());
    }

    @Test
    public void aFailedDownloadIsTriedAgainOnTheNextTap() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95400, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a file where the recordings' folder goes makes the first download fail
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ".BookSummaries");
        folder.getParentFile().mkdirs();
        // createNewFile puts a plain file where the recordings' folder should be created.
        assertTrue(folder.createNewFile());
        BookReaderActivity a = open(readerBook()).get();

        a.findViewById(R.id.clickPlayAudio).performClick();
        waitFor(() -> a.findViewById(R.id.listenLoading).getVisibility() == View.INVISIBLE);
        // With the file removed, the second tap can create the folder. Playback then shows that
        // the failed attempt left nothing blocking a retry.
        assertTrue(folder.delete());
        a.findViewById(R.id.clickPlayAudio).performClick();

        waitFor(() -> a.getMediaPlayer().isPlaying());
    }

    @Test
    public void theProgressTickerStopsWithTheScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95400, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<BookReaderActivity> screen = open(readerBook());
        BookReaderActivity a = screen.get();
        a.findViewById(R.id.clickPlayAudio).performClick();
        waitFor(() -> a.getMediaPlayer().isPlaying());

        // Takes the screen through to destroy, then advances two seconds of looper time. A next
        // scheduled task time of zero means no progress updates remain queued.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void listenAsksForStorageBeforeAnything() {
        BookReaderActivity a = open(readerBook()).get();

        a.findViewById(R.id.clickPlayAudio).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Without granted permissions, the tap only requests write storage. The loading indicator
        // stays hidden and the player title stays empty, so no download or playback began.
        List<String> asked = Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertNotNull(a.findViewById(R.id.listenLoading));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.listenLoading).getVisibility());
        assertEquals("", ((TextView) a.findViewById(R.id.tvPlayerTitle)).getText().toString());
    }
}
