package com.ixnonor.crafts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Android does and Robolectric does not: start the merged manifest's content
 * providers (Firebase, WorkManager's androidx.startup initialiser, Picasso...) before the app runs,
 * and forget the process-wide singletons between tests.
 */
public final class AppHost {

    private AppHost() {
    }

    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // Android names the default process after the package; Robolectric leaves it null when the
        // manifest has <meta-data> under <application>, and WorkManager would then think it runs elsewhere.
        app.getApplicationInfo().processName = app.getPackageName();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) {
            return;
        }
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forgets WorkManager's and Firebase's instances and FileProvider's folders, which would
     * outlive this test's Application.
     */
    public static void reset() {
        try {
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseApp.clearInstancesForTest();
    }
}
