/*
 * Checks under Robolectric that the two premium reminder workers each post a notification whose
 * tap opens the onboarding activity on a given page, and that a subscribed user gets no
 * notification from either worker. setUp installs a WorkManager built for this test and clears all
 * notifications. run then enqueues one worker, polls it until it finishes and reads the first
 * notification it posted. tap replays that notification's saved intent into OnBoardingMainActivity
 * and returns the URL its WebView loaded.
 */
package com.ixnonor.crafts.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.work_manager.NotEnterPremium;
import com.ixnonor.crafts.work_manager.WmPremiumlNotify;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two premium reminders post a notification whose tap opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        // this test's own WorkManager (in-memory database, this Application): the process-wide one
        // would keep an earlier test's Application
        Configuration config = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .setDefaultProcessName(app.getPackageName())
                .build();
        // setDelegate makes WorkManager.getInstance return this instance, and its task executor
        // wraps the single-thread executor's configuration.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Puts a known value under notLangLoaded before each test. apply updates the in-memory
        // preferences at once, so the worker reads false.
        prefs.edit().putBoolean("notLangLoaded", false).apply();
        // Empties the shadow's list, so the first entry that run reads can only come from this
        // test's workers.
        notifications.cancelAll();
    }

    @After
    public void tearDown() {
        // Drops this test's instance, so the next test's getInstance cannot reach an Application
        // that has already been torn down.
        WorkManagerImpl.setDelegate(null);
    }

    /** Runs the worker through WorkManager and returns what it posted (null: nothing). */
    private Notification run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager wm = WorkManager.getInstance(app);
        // Blocks until the request is recorded, so the lookup by id that follows finds it.
        wm.enqueue(request).getResult().get();
        WorkInfo info = wm.getWorkInfoById(request.getId()).get();
        // Gives up after 350 rounds of 30 ms, about 10.5 seconds, and calls FakeStore.idle between
        // checks.
        for (int i = 0; i < 350 && !info.getState().isFinished(); i++) {
            Thread.sleep(30);
            FakeStore.idle();
            info = wm.getWorkInfoById(request.getId()).get();
        }
        // A worker that fails, or is still running when the loop ends, stops the test here rather
        // than letting a null result pass as "nothing posted".
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        return shadowOf(notifications).getAllNotifications().isEmpty() ? null : shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Opens what a tap on the notification opens and returns the page the onboarding WebView loads. */
    private String tap(Notification notification) {
        // Reads the intent held by the PendingIntent without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OnBoardingMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume before the page is read.
        OnBoardingMainActivity page = Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
        FakeStore.idle();
        WebView webView = page.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void notEnterPremiumBringsTheUserBackToThePlanSlide() throws Exception {
        Notification notification = run(NotEnterPremium.class);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.not_enter_premium_title), notification.extras.getString(Notification.EXTRA_TITLE));
        String page = tap(notification);
        // The URL is the failure message, so a wrong page shows what actually loaded.
        assertTrue(page, page.contains("pageType=onboarding") && page.endsWith("#slide3"));
    }

    @Test
    public void thePremiumReminderOpensThePremiumPage() throws Exception {
        Notification notification = run(WmPremiumlNotify.class);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.premium_notify_title), notification.extras.getString(Notification.EXTRA_TITLE));
        String page = tap(notification);
        assertTrue(page, page.contains("pageType=premium") && page.endsWith("#slide6"));
    }

    @Test
    public void premiumUsersGetNoReminder() throws Exception {
        // Uses the same app-named preferences file that setUp writes to.
        prefs.edit().putBoolean("monthlySubscribed", true).apply();
        assertNull(run(WmPremiumlNotify.class));
        // Both workers share one WorkManager and notification list; since neither posts anything,
        // the list stays empty and each null refers to its own worker.
        assertNull(run(NotEnterPremium.class));
    }
}
