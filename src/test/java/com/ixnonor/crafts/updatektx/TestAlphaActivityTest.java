package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.book;
import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.updatektx.activities.BookReaderActivity;
import com.ixnonor.crafts.updatektx.activities.TestAlphaActivity;
import com.ixnonor.crafts.updatektx.models.BookDetailsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestAlphaActivityTest {

    @Before
    public void setUp() {
        BookTestSupport.freshDatabases();
    }

    @Test
    public void homeListsRecentBooksNewestFirstAndOpensOne() throws Exception {
        BookDetailsData older = book(1, "Older Book", "A");
        older.setRecentAddedTime(100);
        BookDetailsData newer = book(2, "Newer Book", "B");
        newer.setRecentAddedTime(200);
        onDb(() -> {
            AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(older);
            AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(newer);
            return null;
        });

        TestAlphaActivity a = Robolectric.buildActivity(TestAlphaActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvRecentBooks);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("NEWER BOOK", ((TextView) first.itemView.findViewById(R.id.tvTitleName)).getText().toString());
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(BookReaderActivity.class.getName(), opened.getComponent().getClassName());
        BookDetailsData sent = AnalyticsApplication.gson.fromJson(opened.getStringExtra("data"), BookDetailsData.class);
        assertEquals(Integer.valueOf(2), sent.getTId());
    }
}
