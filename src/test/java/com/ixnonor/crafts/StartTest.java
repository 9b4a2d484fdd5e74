/*
 * Checks the first-run path from the launcher. AppHost first starts the manifest's providers on a
 * fresh Robolectric application. The package's launch intent must name OnBoardingMainActivity, and
 * that activity, once set up and idled, must start LanguageActivity with "fromOnBoarding" set.
 * AppHost.reset after the test drops WorkManager, Firebase and FileProvider state, so the next
 * test starts clean.
 */
package com.ixnonor.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void launcherSendsAFirstRunToLanguageChoice() throws Exception {
        AppHost.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OnBoardingMainActivity.class.getName(), launch.getComponent().getClassName());

        try (ActivityController<OnBoardingMainActivity> controller =
                     Robolectric.buildActivity(OnBoardingMainActivity.class, launch).setup()) {
            // Idling runs whatever the activity posted during setup, so a start it posts rather
            // than makes at once is still recorded before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
            // getBooleanExtra defaults to false, so a missing extra fails just as a false value
            // would.
            assertTrue(next.getBooleanExtra("fromOnBoarding", false));
        }
    }
}
