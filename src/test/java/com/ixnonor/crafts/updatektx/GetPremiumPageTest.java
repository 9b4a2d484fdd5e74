package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.onDb;
import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.GetPremium;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.updatektx.activities.GetPremiumPage;
import com.ixnonor.crafts.updatektx.models.PremIds;
import com.ixnonor.crafts.updatektx.models.PremiumPackage;
import com.ixnonor.crafts.updatektx.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumPageTest {

    @Before
    public void setUp() {
        BookTestSupport.freshDatabases();
    }

    /** Records the purchase the page asks for instead of opening the store. */
    static class RecordingGetPremium extends GetPremium {
        final List<String> calls = new ArrayList<>();

        RecordingGetPremium(Context ctx, Activity activity) {
            super(ctx, activity);
        }

        @Override
        public void callIAP(Context ctx, String sku, String iapName) {
            calls.add(sku + " as " + iapName);
        }
    }

    @Test
    public void showsTheStoredPackageAndItsButtonBuysIt() throws Exception {
        // another instance stores the ids, as the onboarding page does
        new AppPref(RuntimeEnvironment.getApplication()).insertPremIds(new PremIds("books_6m", "books_1m", "books_life"));
        onDb(() -> {
            AnalyticsApplication.appDb.premiumPackageDao().insertPremPackage(new PremiumPackage(0, "1", "books_6m", "$9.99"));
            return null;
        });

        GetPremiumPage a = Robolectric.buildActivity(GetPremiumPage.class).setup().get();
        TextView price = a.findViewById(R.id.tvPrice);
        waitFor(() -> price.getText().length() > 0);

        assertEquals("$9.99/6 Months", price.getText().toString());
        RecordingGetPremium store = new RecordingGetPremium(a.getApplicationContext(), a);
        a.setGetPremium(store);
        a.findViewById(R.id.btnPrem).performClick();
        assertEquals("[books_6m as 6month]", store.calls.toString());
        assertFalse(AnalyticsApplication.appPref.isUserHasPremium());
    }

    @Test
    public void withoutPackagesGoesOnToTheOnboardingPremiumPage() throws Exception {
        GetPremiumPage a = Robolectric.buildActivity(GetPremiumPage.class).setup().get();

        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fromCardView", next.getStringExtra("fromCardView"));
        assertTrue(next.getBooleanExtra("isBlockPremiumPop", false));
    }
}
