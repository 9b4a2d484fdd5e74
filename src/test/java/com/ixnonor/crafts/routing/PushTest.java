/*
 * Sends push messages through MyFirebaseMessagingService under Robolectric and checks what the
 * notification manager ends up holding. The push helper builds a RemoteMessage with title, link
 * and id data, delivers it, drains the main looper and returns the notification posted under that
 * id. The tap test then follows the notification's content intent. That intent starts
 * SplashScreen, whose next started intent is fed into MainActivity. The test then checks the page
 * MainActivity opens once a little looper time has passed. AppHost providers are started before
 * each test and AppHost is reset after it.
 */
package com.ixnonor.crafts.routing;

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
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.MyFirebaseMessagingService;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** A push message with a link: notification → SplashScreen → MainActivity's link routing. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Paired with AppHost.reset in tearDown, so each test starts from the same AppHost state.
        AppHost.startProviders();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * The id goes into the message data as a string and is also the key used to look up the posted
     * notification. The lookup returns null when nothing was posted under that id, which the
     * settings test relies on.
     */
    private Notification push(int id, String link) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData("title", "New origami videos").addData("link", link).addData("id", String.valueOf(id)).build());
        // Runs any work the service queued on the main looper before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void tappingThePushOpensTheLinkedPage() {
        // The link is sent percent-encoded, yet the tap intent is expected to carry it decoded, so
        // the service decodes it before building the intent.
        Notification notification = push(5, "http%3A%2F%2Fnailart.example%2Fcategory%2FOrigami");
        // Recovers the Intent wrapped in the PendingIntent without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://nailart.example/category/Origami", tap.getStringExtra("link"));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, tap).setup().get();
        // Each screen is built from the intent the previous one started, as the system would chain
        // them.
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity's routing to the linked page only happens after main-looper time passes;
        // 100 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondMainActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("videofragment", false));
        // The last path segment of the category link, "Origami", becomes the code extra, and the
        // videofragment flag selects the list mode.
        assertEquals("Origami", page.getStringExtra("code"));
    }

    @Test
    public void aPushWhoseImageFailsToLoadIsShownWithoutIt() throws Exception {
        // The image URL points at StubServer on the loopback address, at a path the test expects
        // to fail to load.
        StubServer.ensureStarted();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("title", "New origami videos")
                .addData("link", "http%3A%2F%2Fnailart.example%2Farticles").addData("id", "7")
                .addData("image", "http://127.0.0.1:" + StubServer.PORT + "/missing.png").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The image fetch does not finish within a single idle, so the loop polls for up to 10
        // seconds of real time. It idles the main looper on each turn so that anything posted back
        // to it runs.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (shadowOf(manager).getNotification(7) == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The notification is still posted after the image failed.
        assertNotNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void noNotificationWhenSwitchedOffInSettings() {
        // Writes false under the notification key in the package-named preferences file the
        // service reads. apply updates the in-memory value at once.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("notification", false).apply();
        // Null means the service posted nothing under this id.
        assertNull(push(6, "http%3A%2F%2Fnailart.example%2Farticles"));
    }
}
