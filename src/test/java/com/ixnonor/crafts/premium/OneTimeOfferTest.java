/*
 * Tests follow the one-time discount offer from MainActivity to PremiumOneTime and then to the
 * alarm-driven sendNotification receiver. The steps share state through the package preferences:
 * actualmonthprice and actualIntroprice give the discount, and introductoryshow and alarmring are
 * set up front by the tests. discountText reads the text of notification id 1, which each discount
 * post uses.
 */
package com.ixnonor.crafts.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.aravind.onetimepurchase.PremiumOneTime;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.onboarding_activity.oneTime.sendNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The one-time offer: its screen, its daily alarm and the discount notification. */
@RunWith(RobolectricTestRunner.class)
public class OneTimeOfferTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private String discountText() {
        // Returns null when no notification with id 1 has been posted.
        Notification n = shadowOf(notifications).getNotification(1);
        return n == null ? null : n.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void theOfferScreenSchedulesTheDailyDiscountNotification() {
        prefs.edit().putBoolean("introductoryshow", true)
                .putString("actualmonthprice", "1999.0").putString("actualIntroprice", "740.0").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fromOneTimeNotifiacation", true)).setup().get();
        FakeStore.idle();
        Intent offer;
        // MainActivity may start other activities first, so intents are drained until the
        // PremiumOneTime one appears. If none does, offer ends null and the next assertion fails.
        do {
            offer = shadowOf(main).getNextStartedActivity();
        } while (offer != null && !PremiumOneTime.class.getName().equals(offer.getComponent().getClassName()));
        assertNotNull(offer);
        assertTrue(offer.getBooleanExtra("fromOneTimeNotifiacation", false));

        // closing the (unpaid) offer screen sets the daily alarm
        Robolectric.buildActivity(PremiumOneTime.class, offer).setup().get().onBackPressed();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The interval 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(sendNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // the first ring only arms it; the next posts the discount: 740 of 1999 is 63% off
        alarms.fireAlarm(alarm);
        FakeStore.idle();
        // The next alarm is peeked again rather than reusing alarm, because the first ring may
        // have rescheduled it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        FakeStore.idle();
        // 740 of 1999 is about 37%, so the discount shown is 63%.
        assertEquals("Premium at 63% off, today only", discountText());
        // Tapping the notification opens MainActivity with the same flag the offer was first
        // opened with.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromOneTimeNotifiacation", false));
    }

    @Test
    public void aZeroOrOverHundredDiscountFallsBackTo84Percent() {
        // With alarmring already set, one onReceive call posts the notification. Equal prices of
        // 100 give no discount, and the 84% fallback is shown.
        prefs.edit().putBoolean("alarmring", true).putString("actualmonthprice", "100").putString("actualIntroprice", "100").apply();
        new sendNotification().onReceive(app, new Intent());
        assertEquals("Premium at 84% off, today only", discountText());

        // Only the monthly price changes, so the introductory 100 now stands against 0, and the
        // fallback applies again.
        prefs.edit().putString("actualmonthprice", "0").apply();
        new sendNotification().onReceive(app, new Intent());
        assertEquals("Premium at 84% off, today only", discountText());
    }
}
