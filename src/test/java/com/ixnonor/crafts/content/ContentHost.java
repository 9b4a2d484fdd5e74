package com.ixnonor.crafts.content;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnonor.crafts.AppHost;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.stubserver.StubServer;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the content-screen tests share: the app's singletons, the stub server, a host, waiting. */
final class ContentHost {

    private ContentHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's providers (Robolectric starts none) and the content stub server. */
    static void setUp() {
        try {
            AppHost.startProviders();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StubServer.ensureStarted();
    }

    static void tearDown() {
        AppHost.reset();
    }

    static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Adds the fragment on top of the activity's content and runs it to RESUMED. */
    static <T extends Fragment> T show(FragmentActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "under-test").commitNow();
        return fragment;
    }

    /** The screens' requests fail as if offline: they go, untried again, to a proxy port nothing listens on. */
    static void cutOff(BaseValues values) throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        values.get_asyncObj().setMaxRetriesAndTimeout(0, 0);
        values.get_asyncObj().setProxy("localhost", port);
    }

    static void reconnect(BaseValues values) {
        values.get_asyncObj().getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, waiting for posted starts (the app delays some by 10 ms). */
    static Intent nextStarted(Application app) {
        Intent[] found = new Intent[1];
        waitUntil("an activity start", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            found[0] = shadowOf(app).getNextStartedActivity();
            return found[0] != null;
        });
        return found[0];
    }
}
