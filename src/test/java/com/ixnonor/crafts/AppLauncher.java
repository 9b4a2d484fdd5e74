/*
 * Runs a single JUnit test in-process from main, so that Robolectric hosts the app, and reports
 * pass or fail in the exit code. The test starts the first activity, then alternates settle, which
 * runs main-thread and background work and watches for a new start, with building the activity
 * that was started, for up to ten steps. For the last activity it prints visible texts and WebView
 * URLs, and the latest dialog if still showing, then draw renders both into
 * target/screen-<name>.png.
 */
package com.ixnonor.crafts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnonor.crafts.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would, with Robolectric as the host: the content stub server, the
 * manifest's providers, then a launcher entry, followed through the activities the app starts
 * until one stays. Prints the activity shown with its visible texts and saves its screen as a PNG.
 * Run: mvn -q test-compile exec:exec@start, with -Dapp.launcher=<activity name> for another
 * launcher entry than the package's default (e.g. -Dapp.launcher=TestAlphaActivity).
 */
public class AppLauncher {

    public static void main(String[] args) {
        StubServer.ensureStarted();
        // JUnitCore runs Start under its Robolectric runner, so the Android environment exists
        // only inside launch; StubServer is started first, outside it.
        Result result = new JUnitCore().run(Start.class);
        // Each failure is printed as a stack trace; the process exits 0 on success and 1
        // otherwise, so a calling script sees the result.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        @Test
        public void launch() throws Exception {
            AppHost.startProviders();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = launchIntent(app, System.getProperty("app.launcher", ""));
            Activity activity = null;
            // At most ten activities are started; the loop ends early once settle sees no new
            // start. After ten steps the tenth activity is reported even if it started another.
            for (int step = 0; step < 10 && intent != null; step++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: " + type.getName());
                // setup() takes the activity through create, start, post-create, resume and
                // visible before settle runs.
                activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = settle(activity);
            }
            System.out.println("shown: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is printed and drawn; a dismissed latest dialog
            // is ignored.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogView != null) {
                System.out.println("dialog:");
                printTexts(dialogView);
            }
            System.out.println("screen: " + draw(activity, dialogView).getAbsolutePath());
        }

        /** The launcher entry whose activity name ends with name; the package's default for "". */
        private static Intent launchIntent(Application app, String name) {
            // An empty name, the default when -Dapp.launcher is not set, uses the package's own
            // launch intent.
            if (name.isEmpty()) {
                return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
                // Matching is by suffix, so "TestAlphaActivity" finds the fully qualified name;
                // with several matches, the first entry the package manager lists wins.
                if (entry.activityInfo.name.endsWith(name)) {
                    return new Intent(main).setClassName(app, entry.activityInfo.name);
                }
            }
            throw new IllegalArgumentException("no launcher entry " + name);
        }

        /** Lets the app's main-thread and network work run; returns the next activity it starts. */
        private static Intent settle(Activity activity) throws InterruptedException {
            // Up to 60 rounds of 100 ms, about six seconds. The main looper is idled before each
            // check, so callbacks posted from network threads run and can start an activity.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                // A start with no component, such as an implicit intent, is not followed, and
                // polling goes on.
                if (next != null && next.getComponent() != null) {
                    return next;
                }
                Thread.sleep(100);
            }
            return null;
        }

        private static void printTexts(View view) {
            // An invisible or gone view is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Text is printed before the children are walked depth first, so the output follows
            // the order of the view tree.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
                System.out.println("  page: " + ((WebView) view).getUrl());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        /** Draws the activity's window and, dimmed behind it as Android shows it, a dialog on top. */
        private static File draw(Activity activity, View dialogView) throws Exception {
            View root = activity.getWindow().getDecorView();
            int width = 720;
            int height = 1280;
            // The decor view is measured and laid out again at exactly 720 × 1280 px, whatever its
            // last layout was.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogView != null) {
                // 0x99000000 is black at alpha 0x99 (153 of 255, about 60%), painted over the
                // activity before the dialog is drawn.
                canvas.drawColor(0x99000000);
                // The dialog may take up to 90% of each side, 648 × 1152 px, and is then centred:
                // a 600 px wide dialog gets left = (720 − 600) / 2 = 60.
                dialogView.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height * 9 / 10, View.MeasureSpec.AT_MOST));
                int left = (width - dialogView.getMeasuredWidth()) / 2;
                int top = (height - dialogView.getMeasuredHeight()) / 2;
                dialogView.layout(left, top, left + dialogView.getMeasuredWidth(), top + dialogView.getMeasuredHeight());
                canvas.translate(left, top);
                dialogView.draw(canvas);
            }
            // The path is relative to the working directory; a screen saved earlier for the same
            // activity class is overwritten.
            File out = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            return out;
        }
    }
}
