/*
 * Tests the book details DAO reached through AnalyticsApplication.appDbTemp. setUp calls
 * BookTestSupport.freshDatabases so each test starts with an empty table. DAO calls run inside
 * onDb, which hands back the block's result and reports a failure as an ExecutionException
 * wrapping the original exception.
 */
package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.book;
import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.updatektx.dbRoom.dao.BookDetailDao;
import com.ixnonor.crafts.updatektx.models.BookDetailsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class BookDaoTest {

    @Before
    public void setUp() {
        BookTestSupport.freshDatabases();
    }

    @Test
    public void insertUniqueBookReplacesTheBookWithTheSameTId() throws Exception {
        BookDetailDao dao = AnalyticsApplication.appDbTemp.bookDetailDao();
        List<BookDetailsData> rows = onDb(() -> {
            // Both books are built with 9, so they share a tId and the second insert replaces the
            // first rather than adding a row.
            dao.insertUniqueBook(book(9, "First Title", "A"));
            dao.insertUniqueBook(book(9, "Second Title", "A"));
            return dao.getBookDetailsAll();
        });

        assertEquals(1, rows.size());
        assertEquals("Second Title", rows.get(0).getName());
    }

    @Test
    public void aBookWithoutTIdIsRefusedBeforeAnythingIsWritten() throws Exception {
        BookDetailDao dao = AnalyticsApplication.appDbTemp.bookDetailDao();
        BookDetailsData noId = book(1, "No Id", "A");
        // A null tId makes insertUniqueBook throw.
        noId.setTId(null);

        ExecutionException e = assertThrows(ExecutionException.class, () -> onDb(() -> {
            dao.insertUniqueBook(noId);
            return null;
        }));

        // The cause is a NullPointerException, and the table is still empty afterwards, so nothing
        // was written before the failure.
        assertTrue(e.getCause() instanceof NullPointerException);
        assertEquals(0, onDb(dao::getBookDetailsAll).size());
    }
}
