package com.ixnonor.crafts.updatektx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.updatektx.dbRoom.AppDatabase;
import com.ixnonor.crafts.updatektx.dbRoom.TempDatabase;
import com.ixnonor.crafts.updatektx.models.BookDetailsData;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Shared set-up of the book tests. */
final class BookTestSupport {
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    private BookTestSupport() {
    }

    /**
     * The databases are process-wide singletons, so a test would otherwise see the rows of earlier
     * tests: rebuild both for this test's application, as AnalyticsApplication.onCreate does.
     */
    static void freshDatabases() {
        Application app = RuntimeEnvironment.getApplication();
        if (AppDatabase.Companion.getINSTANCE() != null) AppDatabase.Companion.getINSTANCE().close();
        if (TempDatabase.Companion.getINSTANCE() != null) TempDatabase.Companion.getINSTANCE().close();
        AppDatabase.Companion.destroyDataBase();
        TempDatabase.Companion.destroyDataBase();
        app.deleteDatabase("db_com.ixnonor.booksummaries");
        app.deleteDatabase("db_com.ixnonor.booksummaries_temp");
        AnalyticsApplication.Companion.setAppDb(AppDatabase.Companion.getAppDataBase(app));
        AnalyticsApplication.Companion.setAppDbTemp(TempDatabase.Companion.getAppDataBase(app));
    }

    /** Room refuses queries on the main thread, which is the test's thread under Robolectric. */
    static <T> T onDb(Callable<T> work) throws Exception {
        return DB_THREAD.submit(work).get();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static BookDetailsData book(int tId, String name, String author) {
        BookDetailsData book = new BookDetailsData();
        book.setTId(tId);
        book.setName(name);
        book.setAuthor(author);
        return book;
    }
}
