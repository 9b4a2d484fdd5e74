/*
 * Gathers device and app facts into mostly static fields when constructed, so every instance and
 * every static caller sees the values from the latest construction. urlParameters joins those
 * fields with a fresh read of the language, the network and the input locale into the query that
 * callers append to server URLs. logAnalytics sends one event to whichever of the tracker and
 * Firebase handles a constructor stored. Until the first construction, the static fields keep
 * their defaults and logAnalytics sends nothing. The HTTP clients are built lazily and kept per
 * instance.
 */
package com.ixnonor.crafts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Values shared by the screens: device and app facts sent with every server request, the
 * analytics handles, the HTTP clients and the local store (favourites and the cached home feed).
 */
public class BaseValues {

    /**
     * Static and shared by all instances: each constructor call overwrites simcountry,
     * appnameTitle, deviceType, versioncode and total_appload.
     */
    public static boolean premium = false;
    public static String premiumID = "";
    public static String premiumPrice = "";
    public static String macroPrice = "";
    public static String simcountry = "";
    public static String appnameTitle = "";
    public static String deviceType = "p";
    public static int versioncode = 0;
    public static int total_appload = 0;

    /**
     * Static handles that a constructor replaces only when given a non-null value, so a later
     * construction with nulls (as in SecondMainActivity) keeps the earlier ones.
     */
    static Tracker mTracker = null;
    static FirebaseAnalytics mFirebaseAnalytics = null;

    public String version = "";
    public String selected_language = "en";
    public DbSqliteOperations db_sqlite_operations_clearables;

    Context mContext;
    AsyncHttpClient mAsyncHttpClient;
    SyncHttpClient mSyncHttpClient;

    public BaseValues(Context mContext, Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
        // The application context is preferred so this instance and the DbSqliteOperations built
        // from it do not hold the caller, such as an activity; the passed context is kept only
        // when getApplicationContext returns null.
        this.mContext = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
        if (tracker != null) {
            mTracker = tracker;
        }
        if (firebaseAnalytics != null) {
            mFirebaseAnalytics = firebaseAnalytics;
        }
        try {
            PackageInfo pInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0);
            version = pInfo.versionName != null ? pInfo.versionName : "";
            // getLongVersionCode exists from API 28, versionCode before it; either value is
            // narrowed to int.
            versioncode = (int) (Build.VERSION.SDK_INT >= 28 ? pInfo.getLongVersionCode() : pInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appnameTitle = String.valueOf(this.mContext.getApplicationInfo().loadLabel(this.mContext.getPackageManager()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TelephonyManager tm = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = tm != null ? tm.getSimCountryIso() : null;
            // The SIM country ISO is lowercased, for example "US" to "us"; with no SIM value or an
            // empty one, and on any exception, the country of the default locale is used instead.
            simcountry = (sim != null && !sim.isEmpty()) ? sim.toLowerCase(Locale.ROOT) : Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            simcountry = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        }
        try {
            // A smallest width of 600dp or more counts as a tablet: 720 gives "t", 411 gives "p".
            deviceType = this.mContext.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "t" : "p";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences prefs = prefs();
            // Same "languageset" key that LanguageChooser writes to these prefs.
            selected_language = prefs.getString("languageset", "en");
            total_appload = prefs.getInt("total_appload", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Building the helper does not open the database; the file is created on its first
        // readable or writable access.
        db_sqlite_operations_clearables = new DbSqliteOperations(this.mContext);
    }

    /**
     * Prefs named after the package, the same file that LanguageChooser and SettingsFragment use.
     */
    SharedPreferences prefs() {
        return mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Sends an event to the tracker and to Firebase Analytics, whichever were given. flag marks a
     * non-interaction event (page loaded or created, as opposed to a user's tap).
     */
    public static void logAnalytics(String category, String action, String label, boolean flag) {
        try {
            if (mTracker != null) {
                // Copied into a mutable map so that "&ni", the non-interaction parameter of the
                // Measurement Protocol, can be added to the built hit.
                Map<String, String> hit = new HashMap<>(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
                hit.put("&ni", flag ? "1" : "0");
                mTracker.send(hit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mFirebaseAnalytics != null) {
                // Makes a valid Firebase event name: letters, digits and underscores, starting
                // with a letter. " Video Play! " becomes "Video_Play_", "3d" becomes "event_3d",
                // "" becomes "event_", and null gives "event".
                String name = category == null ? "event" : category.trim().replaceAll("[^A-Za-z0-9_]+", "_");
                if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
                    name = "event_" + name;
                }
                // Cut after the prefix is added, so "event_" counts toward the 40 characters.
                if (name.length() > 40) {
                    name = name.substring(0, 40);
                }
                Bundle bundle = new Bundle();
                bundle.putString("action", cut(action));
                bundle.putString("label", cut(label));
                bundle.putLong("non_interaction", flag ? 1 : 0);
                mFirebaseAnalytics.logEvent(name, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps a parameter value at 100 characters; null becomes "" so the bundle never holds null.
     */
    private static String cut(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > 100 ? value.substring(0, 100) : value;
    }

    /**
     * True when a network is connected. unknownIsOnline is returned when the state cannot be read.
     */
    public static boolean isOnline(Context ctx, boolean unknownIsOnline) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // No active network gives false here; unknownIsOnline is returned only when an
            // exception is thrown, for example when the service is missing.
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownIsOnline;
    }

    /** The request parameters as a query string that starts with "?". */
    public String getUrlParameters(Context ctx) {
        return "?" + urlParameters(ctx);
    }

    /** The request parameters to append to a URL that already has a query: starts with "&". */
    public String append_UrlParameters(Context ctx) {
        return "&" + urlParameters(ctx);
    }

    /**
     * Language and network are read again on each call, so a language picked in LanguageChooser
     * shows in the next request without building a new BaseValues. A null ctx falls back to the
     * stored context. Example result:
     * "country=us&simcountry=us&version=1.2&versioncode=12&lang=en&inputlang=en&network=wifi&loadcount=3&devtype=p".
     */
    String urlParameters(Context ctx) {
        Context c = ctx != null ? ctx : mContext;
        String lang = "en";
        try {
            lang = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String network = "none";
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                // Every connected type other than wifi, ethernet included, is reported as
                // "mobile".
                network = netInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String inputlang = "en";
        try {
            Configuration config = c.getResources().getConfiguration();
            // From API 24 the first entry of the LocaleList is the primary locale.
            inputlang = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0).getLanguage() : config.locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // country comes from the default locale, not from c. network and the two counts are fixed
        // words or digits, so they are not encoded.
        return "country=" + enc(Locale.getDefault().getCountry().toLowerCase(Locale.ROOT))
                + "&simcountry=" + enc(simcountry)
                + "&version=" + enc(version)
                + "&versioncode=" + versioncode
                + "&lang=" + enc(lang)
                + "&inputlang=" + enc(inputlang)
                + "&network=" + network
                + "&loadcount=" + total_appload
                + "&devtype=" + enc(deviceType);
    }

    /** value URL-encoded as UTF-8; null as "". */
    public static String enc(String value) {
        try {
            // Form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Built on first use and then reused for the life of this instance.
     */
    public AsyncHttpClient get_asyncObj() {
        if (mAsyncHttpClient == null) {
            mAsyncHttpClient = new AsyncHttpClient();
        }
        return mAsyncHttpClient;
    }

    /** A blocking client: get() returns after the response handler has run. */
    public SyncHttpClient get_syncObj() {
        // Built on first use and then reused, like the async client.
        if (mSyncHttpClient == null) {
            mSyncHttpClient = new SyncHttpClient();
        }
        return mSyncHttpClient;
    }

    public void incr_Total_appload() {
        SharedPreferences prefs = prefs();
        // The stored count, not the static copy, is incremented and written back, so the next
        // urlParameters reports the new loadcount: stored 4 gives 5. apply writes asynchronously.
        total_appload = prefs.getInt("total_appload", 0) + 1;
        prefs.edit().putInt("total_appload", total_appload).apply();
    }
}
