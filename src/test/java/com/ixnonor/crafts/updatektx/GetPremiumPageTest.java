/*
 * Checks under Robolectric that GetPremiumPage, opened on freshly built empty databases, closes
 * itself and starts OnBoardingMainActivity with fromCardView set to "fromCardView" and
 * isBlockPremiumPop set to true.
 */
package com.ixnonor.crafts.updatektx;

import static com.ixnonor.crafts.updatektx.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.updatektx.activities.GetPremiumPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumPageTest {

    @Before
    public void setUp() {
        // Each test starts from empty, newly built databases, so no rows left by other tests reach
        // the page.
        BookTestSupport.freshDatabases();
    }

    @Test
    public void withoutPackagesGoesOnToTheOnboardingPremiumPage() throws Exception {
        GetPremiumPage a = Robolectric.buildActivity(GetPremiumPage.class).setup().get();

        // waitFor keeps idling the main looper, so anything the page posts there runs before it is
        // seen finishing and its started intent is read.
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fromCardView", next.getStringExtra("fromCardView"));
        assertTrue(next.getBooleanExtra("isBlockPremiumPop", false));
    }
}
