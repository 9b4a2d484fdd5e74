/*
 * Hosts the app's main screen, a bottom navigation bar tied to a navigation host, and runs a long
 * series of start-up steps in onCreate. onCreate applies the theme and locale from the
 * package-named preferences and chooses and trims a bottom bar by package name and language. It
 * may launch a one-time premium offer, connects Play Billing to sync premium state and price, and
 * subscribes to messaging topics once. It then routes any incoming link extra to article, video or
 * deep-link handlers and may fetch a promotional splash dialog. openDeepLink is the shared router
 * for app links: it sends them to web pages inside this activity, to SecondMainActivity, to share
 * targets or out to other apps. Premium state lives both in the static BaseValues.premium and in
 * the preference flag premiumapp, which the next launch reads to pick the premium theme.
 */
package com.ixnonor.crafts.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aravind.onetimepurchase.BrowserData;
import com.aravind.onetimepurchase.OneTimeSDK;
import com.aravind.onetimepurchase.PremiumOneTime;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnonor.crafts.AnalyticsApplication;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.Constants;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.contextwrapperclas.ContextWrapper;
import com.ixnonor.crafts.fragment.SlidingSamplesFragment;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.oneTime.sendNotification;
import com.ixnonor.crafts.others.EffectObject;
import com.ixnonor.crafts.work_manager.WmPremiumlNotify;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The main container for all fragments.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public static int effectCount = 1;
    public static int saveCount = 1;
    public static int interadCount = 1;
    /**
     * Starts at 2 and is static, so it survives activity recreation. Both openFragmentVideos and
     * openFragmentArticles read it modulo 3 and then add one, which sets showpremium in a
     * repeating false-after-two-trues cycle.
     */
    public static int interadCount2 = 2;
    /**
     * Static and true at process start, so the first qualifying MainActivity creation counts an
     * app open. onCreate clears it once introductoryshow is set, and the two one-time extras
     * switch it back on.
     */
    public static boolean appCountIncrease = true;
    public Dialog flashdialog;
    /**
     * Static, so the splash fetch starts at most once per process even when MainActivity is
     * recreated. It is set right after JsonAsyncSplash is executed.
     */
    static boolean splash;
    public boolean communityOpens = true;
    public boolean newhomeOpens = true;
    public boolean splashShown = false;
    public ArrayList<String> suggestions = new ArrayList<>();
    public BaseValues mBaseValues = null;
    /**
     * Holds the "link" intent extra when present and stays "" otherwise. An extra whose value is
     * null leaves it null, which is why the routing in onCreate checks for null before each use.
     */
    public JsonObject jObj = null;
    public String link = "";
    /**
     * Written by openFragmentVideos and openFragmentArticles from the interadCount2 cycle. Being
     * static, its last value is shared by every instance in the process.
     */
    public static boolean showpremium = false;
    /**
     * The preferences file named after the package. It is only assigned partway through onCreate,
     * so the earlier steps of onCreate open that file directly rather than through this field.
     */
    SharedPreferences prefs;
    /**
     * Filled with getPackageName() during onCreate, after the package-based menu choices have
     * already been made.
     */
    String unlimited = "false", packagename = "";
    boolean destroyed = false;
    /**
     * JsonAsyncSplash declares fields with these same names. Inside that inner class they shadow
     * these, so the splash code reads and writes its own copies.
     */
    String message = "";
    String splashType = "";
    String url = "";
    String fragment = "";
    String imgUrl = "";
    String buttonText = "";
    String translate = "0";
    public NavController navController;
    BottomNavigationView bottomNavigationView;
    Runnable runnable;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built and connected in onCreate. confirmPremium, getInAppData and handlePurchase all use it
     * and depend on that connection being ready.
     */
    private BillingClient billingClient = null;
    /**
     * Set true in onPause and false in onResume. The splash image callback reads it so the dialog
     * is not shown while the activity is in the background.
     */
    private boolean paused = false;

    /**
     * Builds a custom share sheet for plain text. It lists every activity that accepts a text
     * SEND, drops some packages, tunes each intent's MIME type, and orders the entries so chosen
     * packages appear first. The first entry becomes the chooser's main target and the rest are
     * passed as initial intents. Any exception is printed, and nothing is shown.
     */
    public static void shareText(Context context, String appShareUrl) {

        Intent sendIntent = null, targetIntent = null;
        String packageName;
        try {

            Resources resources = context.getResources();

            List<LabeledIntent> finalIntentList = new ArrayList<LabeledIntent>();
            {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // gets the list of intents that can be loaded.
                PackageManager pm = context.getPackageManager();
                // Passing 0 as flags returns every activity that can handle a plain-text
                // ACTION_SEND. An empty result skips the loop and leaves finalIntentList empty.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                if (!resInfo.isEmpty()) {

                    for (int i = 0; i < resInfo.size(); i++) {

                        // Extract the label, append it, and repackage it in a LabeledIntent
                        ResolveInfo ri = resInfo.get(i);
                        packageName = ri.activityInfo.packageName;

                        // filter out riatech, translate and nfc items
                        if (!(packageName.contains("riatech") || packageName.contains("translate") || packageName.contains("nfc"))) {
                            targetIntent = new Intent();
                            targetIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                            targetIntent.setAction(Intent.ACTION_SEND);

                            // Packages matching the first two tokens get plain text. The two
                            // mail-client matches get message/rfc822 with a fixed subject so the
                            // link shows up as an email. Every other target gets plain text with
                            // the URL as EXTRA_TEXT.
                            if (packageName.contains("facebook") || packageName.contains("twitter")) {
                                targetIntent.setType("text/plain");

                                targetIntent.putExtra(Intent.EXTRA_TEXT, appShareUrl);
                            } else if (packageName.contains("android.apps.inbox") || packageName.contains("android.gm")) {
                                targetIntent.setAction(Intent.ACTION_SEND);
                                targetIntent.putExtra(Intent.EXTRA_TEXT, appShareUrl);
                                targetIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                                targetIntent.setType("message/rfc822");
                            } else {

                                try {
                                    targetIntent.setType("text/plain");
                                } catch (Exception e) {
                                    targetIntent.setType("text/plain");
                                    e.printStackTrace();
                                }
                                targetIntent.putExtra(Intent.EXTRA_TEXT, appShareUrl);
                            }

                            // sets the order of intents to be loaded and displayed to the user.
                            if (packageName.contains("bluetooth")) {

                                finalIntentList.add(0, new LabeledIntent(targetIntent, packageName, ri.loadLabel(pm), ri.icon));
                            } else if (finalIntentList.size() > 0 && (packageName.contains("messaging") || packageName.contains("whatsapp") || packageName.contains("android.talk")
                                    || packageName.contains("com.facebook.orca") || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike")
                                    || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk"))) {

                                finalIntentList.add(1, new LabeledIntent(targetIntent, packageName, ri.loadLabel(pm), ri.icon));
                            } else {
                                finalIntentList.add(new LabeledIntent(targetIntent, packageName, ri.loadLabel(pm), ri.icon));
                            }

                        }

                    }
                }
            }

            // The entry at index 0 becomes the chooser's main intent and is removed so it is not
            // listed twice. If the filter left nothing, get(0) throws IndexOutOfBoundsException,
            // the outer catch takes it, and no sheet appears.
            Intent chooser = Intent.createChooser(finalIntentList.get(0), resources.getString(R.string.share_with_friends));
            finalIntentList.remove(0);
            LabeledIntent[] extraIntents = finalIntentList.toArray(new LabeledIntent[finalIntentList.size()]);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            context.startActivity(chooser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares appShareUrl as plain text. The sentinel packagename "share" opens the system chooser;
     * any other value sends the intent straight to that package.
     */
    public static void share(Context context, String packagename, String appShareUrl) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, appShareUrl);
            share.setType("text/plain");
            try {
                if (packagename.equals("share")) {
                    context.startActivity(Intent.createChooser(share, "Share Lune"));
                } else {
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Pinning the package skips the chooser. If that app is not installed,
                    // startActivity throws ActivityNotFoundException, which the inner catch
                    // prints, and nothing opens.
                    share.setPackage(packagename);
                    context.startActivity(share);
                }
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the short key taken from a share deep link to a fixed package id and calls share. "all"
     * and any unknown key fall back to the custom shareText sheet. The referral share is logged to
     * analytics after dispatch, whether or not a target app actually opened.
     */
    public static void sharechooser(Context context, String key, String appShareUrl) {
        try {
            switch (key) {
                case "whatsapp":
                    share(context, "com.whatsapp", appShareUrl);
                    break;
                case "facebook":
                    share(context, "com.facebook.katana", appShareUrl);
                    break;
                case "instagram":
                    share(context, "com.instagram.android", appShareUrl);
                    break;
                case "messenger":
                    share(context, "com.facebook.orca", appShareUrl);
                    break;
                case "line":
                    share(context, "jp.naver.line.android", appShareUrl);
                    break;
                case "wechat":
                    share(context, "com.tencent.mm", appShareUrl);
                    break;
                case "telegram":
                    share(context, "org.telegram.messenger", appShareUrl);
                    break;
                case "viber":
                    share(context, "com.viber.voip", appShareUrl);
                    break;
                case "imo":
                    share(context, "com.imo.android.imoim", appShareUrl);
                    break;
                case "snapchat":
                    share(context, "com.snapchat.android", appShareUrl);
                    break;
                case "hangout":
                    share(context, "com.google.android.talk", appShareUrl);
                    break;
                case "skype":
                    share(context, "com.skype.raider", appShareUrl);
                    break;
                case "BBM":
                    share(context, "com.bbm", appShareUrl);
                    break;
                case "tumbler":
                    share(context, "com.tumblr", appShareUrl);
                    break;
                case "twitter":
                    share(context, "com.twitter.android", appShareUrl);
                    break;
                case "kick":
                    share(context, "kik.android", appShareUrl);
                    break;

                case "pinterest":
                    share(context, "com.pinterest", appShareUrl);
                    break;
                case "vk":
                    share(context, "com.vkontakte.android", appShareUrl);
                    break;

                case "flicker":
                    share(context, "com.yahoo.mobile.client.android.flickr", appShareUrl);
                    break;
                case "plus":
                    share(context, "com.google.android.apps.plus", appShareUrl);
                    break;
                case "gmail":
                    share(context, "com.google.android.gm", appShareUrl);
                    break;
                // "all" and default both go to shareText, so a misspelled key still shows a share
                // sheet instead of failing.
                case "all":
                    shareText(context, appShareUrl);
                    break;
                default:
                    shareText(context, appShareUrl);
                    break;

            }
            try {
                // Logged after the switch for every key, including ones whose target app was
                // missing.
                BaseValues.logAnalytics("Referral", "User shared referal url", key, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the list of app languages with Ion on a background callback. It stores the raw JSON
     * under appLanguages and flags multiplelanguages when more than one language is listed. The
     * URL is the configured base plus the package name plus mBaseValues' query parameters, so
     * mBaseValues must already exist when this runs.
     */
    private void getLanugages() {
        try {
            String url = getString(R.string.language_url) + getPackageName() + mBaseValues.getUrlParameters(this);
            Ion.with(this)
                    .load(url)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, final JsonObject result) {

                            // Ion passes a null result on network or parse failure. In that case
                            // neither preference is touched and the values from the last
                            // successful fetch stay.
                            if (result != null) {

                                try {
                                    prefs.edit().putString("appLanguages", result.toString()).apply();
                                    JSONObject object = new JSONObject(result.toString());
                                    // Only ever sets the flag to true. A later response with a
                                    // single language leaves an earlier true in place.
                                    if (object.getJSONArray("languages").length() > 1) {
                                        prefs.edit().putBoolean("multiplelanguages", true).apply();
                                    }
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW. url must be non-null, because the contains
     * check runs outside the try and a null would throw to the caller.
     */
    public static void openUrlExternally(String url, Context context) {


        // Links in the app's own scheme are skipped so they never go to a browser. openDeepLink
        // rewrites that scheme to the app host before reaching here.
        if (!url.contains("nailartrstream://app")) {

            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity,
                // such as the application context.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Routes an app link to its handler. It first normalises two alternate prefixes to the app
     * host and takes an optional title from a catdisplayname parameter. It then checks path
     * markers with substring tests in a fixed order; the first match wins. Links outside the app
     * host, and app links with no known marker, go to openUrlExternally. A marker whose pattern
     * split yields no second part throws into the outer catch, so nothing happens for that link.
     */
    public void openDeepLink(String link, String title, Context context) {

        try {

            if (link.contains("http://cookbook.example/")) {
                link = link.replace("http://cookbook.example/", "nailart.example/");
            }

            if (link.contains("nailartrstream://app")) {
                link = link.replace("nailartrstream://app", "nailart.example");
            }


            try {
                if (link.contains("catdisplayname=")) {
                    // Takes everything after the first marker, including any later &-parameters,
                    // and URL-decodes it. Example: "…catdisplayname=Nail%20Art" gives "Nail Art".
                    title = URLDecoder.decode(link.split("catdisplayname=")[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BaseValues.logAnalytics("Deeplink", link, BaseValues.simcountry, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The branches below use contains, so their order matters. "/openurl/" and
            // "/openurl2/" do not collide because the first needs a slash right after "openurl",
            // and "/article/" does not match "/articles".
            if (!link.contains("nailart.example")) {

                openUrlExternally(link, context);

            } else if (link.contains("nailart.example/referralurl/")) {

                // Splits on the referral pattern, and parts[1] is the text after its first match.
                // When the pattern is missing, split returns a single element, and the throw sends
                // control to the outer catch with no navigation.
                String parts[] = Constants.Referrer_URL_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                String referralUrl = parts[1];

                // The web page is shown by a fresh MainActivity. Its onCreate sees fragment
                // "webview" and navigates to webViewFragment with this args bundle.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("fragment", "webview");
                Bundle args = new Bundle();
                args.putString("url", referralUrl);


                try {
                    args.putString("title", context.getString(R.string.referFriendsTitle));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A "#noparams" marker anywhere in the target URL sets params false. Every other
                // URL is flagged to receive the app's extra parameters.
                if (parts[1].contains("#noparams")) {
                    args.putBoolean("params", false);
                } else {
                    args.putBoolean("params", true);
                }
                args.putBoolean("referal", true);
                // A title that is empty or null, including one not set from catdisplayname, falls
                // back to the app name. The value put here replaces the one stored above.
                if (title == null || title.isEmpty()) {
                    title = BaseValues.appnameTitle;
                }
                args.putString("title", title);
                intent.putExtra("args", args);
                context.startActivity(intent);


            } else if (link.contains("nailart.example/share/")) {

                String parts[] = Constants.SHareURL_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                String[] shareParts = parts[1].split("/");

                if (shareParts != null && shareParts.length > 1) {
                    sharechooser(context, shareParts[0], parts[1].replace(shareParts[0] + "/", ""));
                }


            } else if (link.contains("nailart.example/category/")) {

                String parts[] = Constants.Category_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                // At least two non-empty segments are needed. Example: "beauty/1" opens category
                // "beauty", but "beauty/" splits to a single part because split drops trailing
                // empty strings, so nothing opens.
                String[] categoryParts = parts[1].split("/");

                if (categoryParts != null && categoryParts.length > 1) {
                    String category_realname = categoryParts[0];
                    openFragmentVideos(category_realname, category_realname, false, true);
                }


            } else if (link.contains("nailart.example/article/")) {

                String parts[] = Constants.article_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                // Same two-segment rule as categories. Example: "42/slug" opens article id "42" as
                // a non-push open.
                String[] articleParts = parts[1].split("/");

                if (articleParts != null && articleParts.length > 1) {
                    openFragmentArticles(articleParts[0], false);
                }
            } else if (link.contains("nailart.example/articles")) {

                try {
                    openFragmentArticles("", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (link.contains("nailart.example/buypremium") || link.contains("nailart.example/premium")) {
                try {
                    buyPremiumIntent(BaseValues.premiumID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.contains("nailart.example/openurl/")) {

                // Same handling as the referral branch, except the title is not preset: the URL
                // after the marker opens in the in-app web page.
                String parts[] = Constants.URL_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("fragment", "webview");
                Bundle args = new Bundle();
                args.putString("url", parts[1]);

                if (parts[1].contains("#noparams")) {
                    args.putBoolean("params", false);
                } else {
                    args.putBoolean("params", true);
                }

                if (title == null || title.isEmpty()) {
                    title = BaseValues.appnameTitle;
                }
                args.putString("title", title);
                intent.putExtra("args", args);
                context.startActivity(intent);


            } else if (link.contains("nailart.example/openurl2/")) {

                // Identical to the openurl branch but split on a second pattern, so the two link
                // forms stay separate in Constants.
                String parts[] = Constants.URL_pattern2.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("fragment", "webview");
                Bundle args = new Bundle();
                args.putString("url", parts[1]);

                if (parts[1].contains("#noparams")) {
                    args.putBoolean("params", false);
                } else {
                    args.putBoolean("params", true);
                }

                if (title == null || title.isEmpty()) {
                    title = BaseValues.appnameTitle;
                }

                args.putString("title", title);

                intent.putExtra("args", args);
                context.startActivity(intent);


            } else if (link.contains("nailart.example/openurlexternally/")) {

                // The text after the marker goes to openUrlExternally, so the target opens in
                // another app rather than in the in-app web page.
                String parts[] = Constants.URLExternal_pattern.split(link);

                if (parts == null || parts.length <= 1) {
                    throw new Exception();
                }

                String urlGot = parts[1];

                openUrlExternally(urlGot, context);


            } else if (link.contains("nailart.example/review")) {

                // Opens the Play Store listing for this package. If no store app handles market
                // URIs, the toast still appears and the startActivity failure is silently ignored.
                Uri uri;

                try {
                    uri = Uri.parse("market://details?id=" + context.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(context, context.getString(R.string.review_on_play), Toast.LENGTH_LONG).show();
                try {
                    context.startActivity(intent);
                } catch (Exception ee) {
                }

            } else if (link.contains("nailart.example/feedback")) {

                // A feedback page is opened with an empty URL and a feedback flag. The web page is
                // left to decide what to load from that flag.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("fragment", "webview");
                Bundle args = new Bundle();
                args.putBoolean("feedback", true);
                args.putString("url", "");
                args.putString("title", "Feedback");
                intent.putExtra("args", args);
                context.startActivity(intent);

            } else if (link.contains("nailart.example/goback")) {
                // simulate a back press
                try {
                    ((Activity) context).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // App-host links with no known marker also leave the app. openUrlExternally only
                // refuses links in the app's own scheme.
                openUrlExternally(link, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the main screen and runs the start-up steps in a fixed order, each in its own try so
     * one failure does not stop the rest. Theme and locale come before super.onCreate and
     * setContentView; premium and work bookkeeping, navigation setup and menu trimming follow.
     * After that come the one-time offer, billing, analytics objects, language fetch, topic
     * subscription, incoming-link routing, and finally the optional splash fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            // setTheme only takes effect before super.onCreate inflates views, so the premium
            // theme is chosen from the stored premiumapp flag here.
            if (this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("premiumapp", false)) {
                setTheme(R.style.Base_Theme_JuneDesignPremium);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // For any language other than "en", the resources' configuration is switched before
            // the layout is inflated, so strings load in that language.
            String langselect = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
            Locale locale = new Locale(langselect);

            if (!langselect.equals("en")) {
                fixupLocale(this, locale);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragmented);

        try {
            // Cleared on every creation, so a value set from the settings screen only lasts until
            // MainActivity is next created.
            this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("premiumFromSettings", false).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String notRegistered = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("notifyreceive", "abc");
            Log.d("notifyreceive", notRegistered);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            premiumNotification();

            // Any of the three stored purchase flags marks premiumTaken. The flag is never cleared
            // here, so it stays set once earned.
            if (this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false)
                    || this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false)
                    || this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false)) {

                this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("premiumTaken", true).apply();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // These two extras only add analytics events naming where the notification came from.
            // They do not change navigation.
            if (getIntent().getBooleanExtra("fromEnterPremiumIntro", false)) {

                try {
                    Bundle params = new Bundle();
                    params.putString("language", Locale.getDefault().getLanguage());
                    params.putString("fromEnterPremium", "Intro");
                    FirebaseAnalytics.getInstance(this).logEvent("NotificationfromPremium", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("enterintroPage", "fromEnterPremiumIntro");
            }


            if (getIntent().getBooleanExtra("fromEnterPremiumHome", false)) {

                try {
                    Bundle params = new Bundle();
                    params.putString("language", Locale.getDefault().getLanguage());
                    params.putString("fromEnterPremium", "Home");
                    FirebaseAnalytics.getInstance(this).logEvent("NotificationfromPremium", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("enterintroPage", "fromEnterPremiumHome");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Opening the main screen cancels three tagged WorkManager jobs, so reminders tied to
            // leaving those pages unfinished stop once the user is back.
            WorkManager.getInstance(this).cancelAllWorkByTag("NotBuyLastPageIntro");
            WorkManager.getInstance(this).cancelAllWorkByTag("NotBuyLastPageHome");
            WorkManager.getInstance(this).cancelAllWorkByTag("notEnterLastPage");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // navController stays null if the nav host is missing. The webview navigation later in
            // onCreate then throws, and its catch takes it.
            navController = Navigation.findNavController(this, R.id.main_content_fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

//      Bottom Navigation View

        try {
            // One package and every non-English language use the nav_view_keto bar; everything
            // else uses nav_view. The unused bar is hidden so only one shows.
            if (getPackageName().equals("com.ixnonor.ketorecipes") || !getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("en")) {

                bottomNavigationView = findViewById(R.id.nav_view_keto);
                bottomNavigationView.setVisibility(View.VISIBLE);
                try {
                    BottomNavigationView bottomNavigationViewOld = findViewById(R.id.nav_view);
                    bottomNavigationViewOld.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("en") || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("de")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("ar")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("fr")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("es")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("nl")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("it")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("ru")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("pl")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("fi")
                        || getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("ro")
                ) {
                } else {

                }

            } else {
                bottomNavigationView = findViewById(R.id.nav_view);

                try {
                    BottomNavigationView bottomNavigationViewNew = findViewById(R.id.nav_view_keto);
                    bottomNavigationViewNew.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Must run after bottomNavigationView is assigned, because it binds that bar to the
            // nav host's controller.
            setUpNavigation();

        } catch (Exception e) {
            e.printStackTrace();
        }

//       Destroy Menu as Per Apps


        try {
            // The search tab is kept only for these three packages and removed from the bar for
            // all others.
            if (getPackageName().equals("com.ixnonor.beautyvideos") || getPackageName().equals("com.ixnonor.crafts") || getPackageName().equals("com.ixnonor.hairstyles")) {

            } else {
                bottomNavigationView.getMenu().removeItem(R.id.searchFragment2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any non-English language, or any package in this list, loses both the search and
            // article tabs. removeItem on an id that is already gone does nothing.
            if (!getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").equals("en") || getPackageName().equals("glowing.skin.face.yoga")
                    || getPackageName().equals("com.recipes.cookingvideos") || getPackageName().equals("learn.instruments.free")
                    || getPackageName().equals("rstream.scarf.hijabs") || getPackageName().equals("learn.languages.free")
                    || getPackageName().equals("songs.music.videos.stream")
                    || getPackageName().equals("live.stream.games.esports")
                    || getPackageName().equals("gameplay.guides.reviews.tips")
                    || getPackageName().equals("comics.manga.reviews.toon")
                    || getPackageName().equals("manga.comics.music.toon")
                    || getPackageName().equals("speak.spanish.learning.apps")
                    || getPackageName().equals("learn.drawing.tattoos")
                    || getPackageName().equals("outfit.planner.ideas.fashion")
                    || getPackageName().equals("short.hairstyles.steps")
                    || getPackageName().equals("diy.recycled.craft.ideas")
                    || getPackageName().equals("draw.cartoon.characters")
                    || getPackageName().equals("cocktails.mixed.drinks")
                    || getPackageName().equals("com.ixnonor.kidssongs")
                    || getPackageName().equals("com.ixnonor.travel")
                    || getPackageName().equals("watch.memes.funny.videos")
                    || getPackageName().equals("book.summaries.read.novel")
                    || getPackageName().equals("draw.anime.girl.ideas")
                    || getPackageName().equals("car.racing.videos.bike")
                    || getPackageName().equals("learn.draw.princess.step")
                    || getPackageName().equals("speak.learn.french.apps")
                    || getPackageName().equals("guided.meditation.for.work")
                    || getPackageName().equals("app.guided.meditation.focus")
                    || getPackageName().equals("speak.learn.korean.apps")
                    || getPackageName().equals("ketorecipes.vegetarian")
                    || getPackageName().equals("learn.japanese.language.speak")
                    || getPackageName().equals("salad.recipes.weightloss")
                    || getPackageName().equals("hiit.timers.workouts")
                    || getPackageName().equals("yoga.weightloss.workout")
                    || getPackageName().equals("funny.animal.videos")
                    || getPackageName().equals("healthy.recipes.mealplans")
                    || getPackageName().equals("jump.rope.training")
                    || getPackageName().equals("kitty.funny.cat.videos")
                    || getPackageName().equals("dance.weightloss.workout")
                    || getPackageName().equals("learn.english.speaking.today")
                    || getPackageName().equals("tasty.cake.recipe.book")
                    || getPackageName().equals("dance.workouts.cardio.aerobic")
                    || getPackageName().equals("low.carb.weightloss.plan")
                    || getPackageName().equals("workout.for.women.female.fitness")
                    || getPackageName().equals("com.ixnonor.crockpotrecipes")
                    || getPackageName().equals("home.diy.idea")
                    || getPackageName().equals("home.diy.idea")
                    || getPackageName().equals("easyworkout.workoutforwomen.homegym.beginnerexercise")
                    || getPackageName().equals("summaries.self.help.books")
                    || getPackageName().equals("learn.knitting.Crochet.step")
                    || getPackageName().equals("easy.airfryer.recipes")
                    || getPackageName().equals("learn.ukulele.beginners")
                    || getPackageName().equals("com.ixnonor.lifehacks")
            ) {
                try {
                    bottomNavigationView.getMenu().removeItem(R.id.searchFragment2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bottomNavigationView.getMenu().removeItem(R.id.articleRead);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//      One-time premium offer for the first app opens
        try {

            // Arriving from the one-time notification or article turns counting back on, even
            // after earlier creations in this process switched it off.
            if (getIntent().getBooleanExtra("fromOneTimeNotifiacation", false)) {
                appCountIncrease = true;
            }

            if (getIntent().getBooleanExtra("fromOneTimeArticle", false)) {
                appCountIncrease = true;
            }

            // The open is only counted when counting is on, the device is online, introductoryshow
            // is set, and the app is not premium.
            if (appCountIncrease && isOnline(this) && getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).
                    getBoolean("introductoryshow", false) && !getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("premiumapp", false)) {

                int noOfAppOpend = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getInt("appOpenedtime", 0);
                // The stored count is read, raised by one and written back, so it counts
                // qualifying opens across launches.
                noOfAppOpend += 1;

                this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putInt("appOpenedtime", noOfAppOpend).apply();

                Log.d("calendartime", "morning data is " + this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getInt("appOpenedtime", 0) + " the data : " + getString(R.string.premium_discount));

                // Handed to OneTimeSDK so it can return to a fresh MainActivity and close this
                // one. finish runs from finally, so this instance ends even if starting the new
                // one fails.
                BrowserData.MoveListener listener = new BrowserData.MoveListener() {
                    @Override
                    public void moveTOOtherAcivity(Context context) {
                        Intent intent = null;
                        try {
                            intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            finish();
                        }
                    }
                };

                // Handed to OneTimeSDK to schedule a daily broadcast to sendNotification, starting
                // at the current time.
                PremiumOneTime.OneTimeNotifiListener oneTimeNotifiListener = new PremiumOneTime.OneTimeNotifiListener() {
                    @Override
                    public void sendOneTimeNotification() {

                        Log.d("calendartime", "sendOneTimeNotification is inside listener ");

                        Calendar calendar = Calendar.getInstance();
                        Log.d("calendartime", "morning " + calendar.getTimeInMillis() + " , " + calendar.getTime());

                        Intent notificationIntent = new Intent(MainActivity.this, sendNotification.class);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The fixed request code 106 plus FLAG_UPDATE_CURRENT makes repeated calls
                        // reuse one PendingIntent, so setRepeating replaces the earlier alarm
                        // instead of adding another.
                        PendingIntent broadcast = PendingIntent.getBroadcast(
                                MainActivity.this, 106,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                        // 24 * 60 * 60 * 1000 = 86,400,000 ms, a daily repeat. RTC_WAKEUP lets the
                        // alarm wake the device.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, broadcast);
                    }
                };

                try {

                    // The count was already raised above, so the offer shows on the first two
                    // counted opens. Example: counts 1 and 2 open PremiumOneTime; count 3 and
                    // above skip it.
                    if (getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getInt("appOpenedtime", 0) >= 3) {

                    } else {
                        Intent intentMain = new Intent(this, MainActivity.class);

                        OneTimeSDK oneTimeSDK = new OneTimeSDK();
                        // The SDK is initialised with both listeners before PremiumOneTime starts,
                        // so that screen can call them back.
                        oneTimeSDK.initialize(this.getPackageName(), oneTimeNotifiListener, MainActivity.this, listener);

                        Intent intent = new Intent(MainActivity.this, PremiumOneTime.class);
                        intent.putExtra("packageId", "keto.weightloss.diet.plan");
                        if (getIntent().getBooleanExtra("fromOneTimeNotifiacation", false)) {
                            intent.putExtra("fromOneTimeNotifiacation", true);
                        }
                        if (getIntent().getBooleanExtra("fromOneTimeArticle", false)) {
                            intent.putExtra("fromOneTimeArticle", true);
                        }
                        startActivity(intent);
                        try {
                            Bundle params = new Bundle();
                            params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            mFirebaseAnalytics.logEvent("oneTimeNotificationOpened", params);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Once introductoryshow is set, counting stops for the rest of this process. A later
            // MainActivity creation without the one-time extras will not count again.
            if (getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).
                    getBoolean("introductoryshow", false)) {
                appCountIncrease = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        packagename = this.getPackageName();

        String tag = "";

        try {
            if (getIntent().hasExtra("link")) {
                link = getIntent().getStringExtra("link");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getIntent().hasExtra("tag")) {
                tag = getIntent().getStringExtra("tag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // enablePendingPurchases is required by this billing API before build. Passing this as
            // listener routes purchase results to onPurchasesUpdated.
            BillingClient.Builder billingBuilder = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(MainActivity.this);
            billingClient = billingBuilder.build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // confirmPremium and getInAppData run only after a successful connection. A
                    // disconnect is not retried here, so a failed setup leaves the stored premium
                    // state as it was.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        try {
                            confirmPremium();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            getInAppData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            createNotificationChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Tracker mTracker = null;
        try {
            // A cast failure leaves mTracker null, and BaseValues is then built with a null
            // tracker.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Created once per instance. getLanugages and JsonAsyncSplash read its URL parameters,
            // so they depend on this succeeding.
            if (mBaseValues == null) {
                mBaseValues = new BaseValues(this, mTracker, mFirebaseAnalytics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            mBaseValues.incr_Total_appload();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getLanugages();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Topic subscription runs once per install, guarded by "subscribed". Example topic:
            // package "com.ixnonor.crafts" with language "en" subscribes to
            // "com.ixnonor.crafts_en", and that name is saved under subscribedTopic.
            Boolean subscribed = prefs.getBoolean("subscribed", false);
            if (!subscribed) {
                FirebaseMessaging.getInstance().subscribeToTopic("all");
                FirebaseMessaging.getInstance().subscribeToTopic("apppromotion");
                FirebaseMessaging.getInstance().subscribeToTopic(getPackageName() + "_" + prefs.getString("languageset", "en"));
                prefs.edit().putString("subscribedTopic", getPackageName() + "_" + prefs.getString("languageset", "en")).apply();

                // The bare package-name topic is dropped in favour of the language-specific one
                // subscribed just above.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(getPackageName());
                FirebaseMessaging.getInstance().subscribeToTopic("sim_" + BaseValues.simcountry);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("subscribed", true);
                editor.apply();
                // The version-code topic is subscribed only during this one-time block, so it
                // stays at the version that was installed when it first ran.
                FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(BaseValues.versioncode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This second call can run before the billing connection is ready. Any failure is
            // caught, and the call inside onBillingSetupFinished repeats the check once the
            // connection is up.
            confirmPremium();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BaseValues.logAnalytics("Main Activity", "started", "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String home = getIntent().getStringExtra("home");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String open_category = "";
        String open_videos = "";

        boolean from_deeplink = false;
        try {
            // "/articles" must be tested before "/article/", and both before the app-host check.
            // Each case sets from_deeplink and logs which kind of notification opened the app.
            if (link != null && link.contains("/articles")) {
                openFragmentArticles("", true);
                from_deeplink = true;
                try {
                    Bundle params = new Bundle();
                    params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationArticlesOpened", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link != null && link.contains("/article/")) {
                String id_article = "";

                try {
                    // Example: ".../article/42" gives id "42". A link with nothing after
                    // "article/" gives "", which opens the article list instead.
                    id_article = link.split("article/")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (id_article == null || id_article.isEmpty()) {
                    openFragmentArticles("", true);
                } else {
                    openFragmentArticles(id_article, true);
                }
                from_deeplink = true;

                try {
                    Bundle params = new Bundle();
                    params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("notificationArticleOpened", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link != null && !link.isEmpty() && link.contains("nailart.example")) {
                if (link.contains("/tags")) {
                    String parts[] = link.split("/tags/");
                    // The part after "/tags/" is URL-decoded and opened as a tag. Example:
                    // "nail%20art" becomes "nail art", and openFragmentVideos gets tag=true.
                    open_videos = URLDecoder.decode(parts[1]);
                    openFragmentVideos(open_videos, open_videos, true, true);
                    from_deeplink = true;
                    try {
                        Bundle params = new Bundle();
                        params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationTagsOpened", params);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (link.contains("/category")) {
                    String parts[] = link.split("/category/");
                    // Same as tags but with tag=false, so the value is treated as a category name.
                    open_category = URLDecoder.decode(parts[1]);
                    openFragmentVideos(open_category, open_category, false, true);

                    from_deeplink = true;
                    try {
                        Bundle params = new Bundle();
                        params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationCategoryOpened", params);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (link.contains("/video")) {
                    String parts[] = link.split("/video/");
                    // Only the code is set on the EffectObject before the player opens. The title
                    // and channel extras carry whatever its getters return for unset fields.
                    String code = URLDecoder.decode(parts[1]);

                    try {
                        EffectObject object = new EffectObject();
                        object.setEffect_code(code);

                        Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                        intent.putExtra("playerfragment", true);
                        intent.putExtra("code", object.getEffect_code());
                        intent.putExtra("title", object.getEffect_name());
                        intent.putExtra("channel", object.getAuthor());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other app-host link goes through the shared router with the title
                    // "push".
                    openDeepLink(link, "push", MainActivity.this);
                    from_deeplink = true;

                    try {
                        Bundle params = new Bundle();
                        params.putString("language", getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("notificationDeeplinkOpened", params);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // web pages that openDeepLink sends here with their arguments
            if ("webview".equals(getIntent().getStringExtra("fragment"))) {
                // Consumes the intent that openDeepLink builds for web pages. If navController is
                // null or the args are missing, the exception is printed.
                navController.navigate(R.id.webViewFragment, getIntent().getBundleExtra("args"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The splash is skipped for one-time notification opens, on the second counted app
            // open, and whenever a link was delivered.
            int appOpenedOredr = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getInt("appOpenedtime", 0);
            if (!getIntent().getBooleanExtra("fromOneTimeNotifiacation", false) && appOpenedOredr != 2
                    && (link == null || link.isEmpty())) {
                try {
                    // Only started when home is the selected tab and no splash ran yet in this
                    // process. The flag is set after execute so later creations skip it.
                    if (!splash && bottomNavigationView.getSelectedItemId() == R.id.newHome) {
                        new JsonAsyncSplash().execute();
                        splash = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("notshowingsplash", "true " + appOpenedOredr);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On the home tab the first back press opens an exit confirmation instead of leaving. Other
     * tabs, and later presses on this instance, take the default back behaviour, since nothing
     * here resets exitAttempted. If anything throws, the default back still runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bottomNavigationView.getSelectedItemId() == R.id.newHome && !exitAttempted) {
                exitAttempted = true;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showDialogExit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                if (runnable != null) {
                    try {
                        // Posting with a 1 ms delay builds the dialog after the current back event
                        // has finished.
                        new Handler().postDelayed(runnable, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;

            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }

    }

    /**
     * Asks before leaving. Exit calls finishAffinity to close every activity in this task, falling
     * back to finish if that throws. The dialog cannot be dismissed by tapping outside, only by
     * Cancel.
     */
    public void showDialogExit() {
        try {
            AlertDialog exitDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.sure_to_exit)
                    .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                MainActivity.this.finishAffinity();
                            } catch (Exception e) {
                                MainActivity.this.finish();
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create();
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the paused state and dismisses a visible splash dialog, so it does not stay attached
     * to a window in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            paused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (flashdialog != null) {
                if (flashdialog.isShowing()) {
                    flashdialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the bottom bar to the nav host's controller so tapping tabs navigates. A missing nav
     * host makes the cast result null; the call then throws, and the bar stays unbound.
     */
    public void setUpNavigation() {
        try {
           NavHostFragment fragment =  ( NavHostFragment  ) getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
            NavigationUI.setupWithNavController(
                    bottomNavigationView, fragment.getNavController());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showPremium is a one-shot request: it is cleared before the premium screen opens, so it
     * fires once per setting.
     */
    @Override
    protected void onResume() {
        try {
            if (prefs.getBoolean("showPremium", false)) {
                prefs.edit().putBoolean("showPremium", false).apply();
                buyPremiumIntent(BaseValues.premiumID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Opens the sliding samples page through the nav host with code, name and the effect object.
     * Navigation is posted so it runs after the current frame rather than during creation.
     */
    public void openFragmentSliding(final String from, final String title, EffectObject effectObject) {
        try {
            final Bundle args = new Bundle();
            args.putString("code", from);
            args.putString("name", title);
            args.putString("sliding", "true");
            args.putSerializable("effectObject", effectObject);
            // posted: a pending deep link calls this while the current page is still being created
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
                        fragment.getNavController().navigate(R.id.slidingSamplesFragment, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a video list in SecondMainActivity 10 ms later via a posted runnable. tag tells that
     * screen whether code is a tag or a category. Before that it advances the shared interadCount2
     * cycle that sets showpremium.
     */
    public void openFragmentVideos(final String code, final String effect_name, final boolean tag, final boolean withSliding) {
        try {

            Log.d("itemopen", "the code is: " + code);
            Log.d("itemopen", "the effect_name is: " + effect_name);

            boolean adshown = false;

            try {
                // Example: interadCount2 starts at 2, so the first call gives 2 % 3 = 2,
                // showpremium true, and the counter becomes 3. The second call gives 3 % 3 = 0,
                // showpremium false, and the counter becomes 4.
                if (interadCount2 % 3 == 0) {
                    showpremium = false;
                } else {
                    showpremium = true;
                    new Random();
                }
                interadCount2 += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Handler handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                        intent.putExtra("videofragment", true);
                        intent.putExtra("code", code);
                        intent.putExtra("name", effect_name);
                        intent.putExtra("sliding", "true");
                        intent.putExtra("tag", tag);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // With adshown false, the launch is always posted after 10 ms.
            if (!adshown) {
                handler.postDelayed(runnable, 10);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens an article, or the article list when id is "", in SecondMainActivity after a 10 ms
     * post. For non-premium users it updates showpremium from the shared cycle, and a push open
     * always sets it true.
     */
    public void openFragmentArticles(final String id, final boolean push) {
        try {
            boolean adshown = false;

            try {

                if (!com.ixnonor.crafts.BaseValues.premium) {

                    // A push open skips the modulo check and sets showpremium true. The counter
                    // still advances for every call, premium or not.
                    if (!push && interadCount2 % 3 == 0) {
                        showpremium = false;
                    } else {
                        showpremium = true;
                        new Random();
                    }

                }
                interadCount2 += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }


            Handler handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(MainActivity.this, SecondMainActivity.class);
                        intent.putExtra("articlefragment", true);
                        intent.putExtra("id", id);
                        intent.putExtra("push", push);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            if (!adshown) {
                handler.postDelayed(runnable, 10);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Logged on every call, even when the launch above failed.
            BaseValues.logAnalytics("Article page opened", id, "category page", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Marks the instance destroyed, closes the database helper held by BaseValues, and resets the
     * sliding page's static ad counter, so the next MainActivity starts that count at 1.
     */
    @Override
    protected void onDestroy() {

        try {
            destroyed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mBaseValues.db_sqlite_operations_clearables.closeWorking();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SlidingSamplesFragment.interadCount = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Loads the font from assets on each call. Callers that need it on several views call it once
     * per view.
     */
    public Typeface regular_getTypeface(Context ctx) {

        return Typeface.createFromAsset(ctx.getAssets(), "Roboto-Regular.ttf");
    }

    /**
     * Registers the two notification channels, with ids "BeautyTips" and "Others", on Android O
     * and later. Re-creating a channel that already exists keeps its importance and only updates
     * name and description, so calling this on every start is harmless.
     */
    private void createNotificationChannel() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Tips and Suggestions";
                String description = "Weekely Tips";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("BeautyTips", name, importance);
                channel.setDescription(description);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Others";
                String description = "All other notifications";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("Others", name, importance);
                channel.setDescription(description);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the premium onboarding screen tagged as coming from a card view. The productID
     * argument does not change which screen opens.
     */
    void buyPremiumIntent(String productID) {

        try {

            Intent intent = new Intent(MainActivity.this, OnBoardingMainActivity.class);
            intent.putExtra("fromCardView", "fromCardView");
            startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the in-app product id, then asks Play Billing for its details on a callback thread. The
     * matching product's display price and micro-unit price go into BaseValues and the
     * preferences. Needs a connected billingClient.
     */
    public void getInAppData() {

        try {

            BaseValues.premiumID = "rstream_premium__iap";
            List<String> skuList = new ArrayList<>();
            skuList.add(BaseValues.premiumID);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                    try {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                // Price in micro-units as text. Example: a price of 4.99 gives
                                // 4990000.
                                String priceMacro = String.valueOf(skuDetails.getPriceAmountMicros());

                                if (sku.equals(BaseValues.premiumID)) {
                                    BaseValues.premiumPrice = price;

                                    // The in-app price is stored under the key monthlyPrice, and
                                    // micros under price_macro, for other screens to read.
                                    prefs.edit().putString("monthlyPrice", price).apply();

                                    BaseValues.macroPrice = priceMacro;
                                    prefs.edit().putString("price_macro", priceMacro).apply();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the purchases Play Billing already knows about. For a purchased product whose id list
     * contains "premium", it stores the premiumapp and purchased flags and sets
     * BaseValues.premium. Run after the billing connection succeeds; earlier calls fail and are
     * caught.
     */
    private void confirmPremium() {

        try {
            Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            for (Purchase purchase : purchases.getPurchasesList()) {
                // getSkus().toString() gives the list's text form, such as
                // "[rstream_premium__iap]". The premium check is a substring test on that text.
                String sku = purchase.getSkus().toString();
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && sku != null && !sku.isEmpty()) {
                    if (sku.contains("premium")) {

                        try {
                            // an owned in-app product is the lifetime plan
                            prefs.edit().putBoolean("premiumapp", true).putBoolean("purchased", true).apply();

                            // Only the first detection in a process enters this block. The
                            // welcome-back dialog inside it appears only when premiumrestart is
                            // already stored as true.
                            if (!BaseValues.premium) {
                                BaseValues.premium = true;


                                if (prefs.getBoolean("premiumrestart", false)) {
                                    try {
                                        prefs.edit().putBoolean("premiumrestart", true).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        AlertDialog newsDialog = new AlertDialog.Builder(this)
                                                .setCancelable(true)
                                                .setTitle(R.string.welcome_premium_back)
                                                .setMessage(R.string.welcome_premium_message)
                                                .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        try {

                                                            // Confirming restarts through SplashScreen with
                                                            // CLEAR_TOP, so the new launch picks up the premium
                                                            // theme from the stored flag.
                                                            Intent intent = new Intent(MainActivity.this, SplashScreen.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            intent.putExtra("target", "none");
                                                            finish();
                                                            startActivity(intent);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).create();
                                        newsDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                BaseValues.premium = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                try {
                    // Logged once per purchase record returned, inside the loop, whatever its
                    // state or product.
                    BaseValues.logAnalytics("Premium user open the app", BaseValues.simcountry, "PREMIUM", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Play Billing calls this after a purchase flow. Only a successful result with a non-null list
     * is handled; cancellations and errors are ignored here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        try {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by the first back press on the home tab so the exit dialog is offered only once per
     * instance.
     */
    boolean exitAttempted = false;

    /**
     * The acknowledgement result is not acted on. A failed acknowledgement shows nothing to the
     * user.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };

    /**
     * Handles one purchase from a purchase flow. A completed purchase is acknowledged if needed
     * and marks the app premium. A new premium product shows a welcome dialog that restarts
     * MainActivity. A pending purchase shows a notice and grants nothing.
     */
    void handlePurchase(Purchase purchase) {

        try {

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    // Play Billing refunds purchases that stay unacknowledged, so every newly
                    // completed purchase is acknowledged here once.
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }

                String sku = purchase.getSkus().toString();

                if (sku != null && !sku.isEmpty()) {

                    if (sku.contains("premium")) {
                        try {
                            if (!BaseValues.premium) {
                                // You are premium now
                                BaseValues.premium = true;

                                // Shown only the first time premium is set in this process.
                                // Confirming stores the flag and restarts MainActivity with
                                // CLEAR_TOP so the premium theme applies.
                                AlertDialog newsDialog = new AlertDialog.Builder(this)
                                        .setCancelable(false)
                                        .setTitle(R.string.welcome_premium)
                                        .setMessage(R.string.welcome_premium_message)
                                        .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                try {
                                                    BaseValues.premium = true;
                                                    prefs.edit().putBoolean("premiumapp", true).apply();

                                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.putExtra("target", "none");
                                                    finish();
                                                    startActivity(intent);


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create();
                                newsDialog.show();
                            }

                            BaseValues.premium = true;
                            prefs.edit().putBoolean("premiumapp", true).apply();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Any purchase in the PURCHASED state sets premium here, whether or not its
                // product id contains "premium".
                try {
                    BaseValues.premium = true;
                    prefs.edit().putBoolean("premiumapp", true).apply();


                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    BaseValues.logAnalytics("Premium purchased", BaseValues.simcountry, "PREMIUM", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

                // A pending purchase only shows this notice. Premium waits until Play reports the
                // purchase as PURCHASED through a later update.
                AlertDialog newsDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("Sorry, Your purchase is still pending")
                        .setMessage("Please complete the steps mentioned by Google Play or wait for some time, Your purchase will get activated once its marked as complete by Google play. Please contact Google Play team for further support.")
                        .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).create();
                newsDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reports whether an active network is connected. If the lookup itself throws, the method
     * reports online.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Fetches and may show a promotional splash dialog on the home tab. doInBackground only builds
     * the request URL; onPostExecute starts an async Ion request. The dialog appears only after
     * its image loads, while home is selected and the activity is not paused. Clicked messages are
     * appended to the messageSplash history so they are not shown again.
     */
    public class JsonAsyncSplash extends AsyncTask<Void, Void, Void> {

        String splash_url;
        String message = "";
        String splashType = "";
        String url = "";
        String fragment = "";
        String imgUrl = "";
        String buttonText = "";
        String translate = "0";
        Boolean showSplash = false;

        JsonAsyncSplash() {
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Only builds the URL; the network call happens later through Ion. The "&pass=1"
                // parameter is added once per install, on the first run, after which
                // firstAppLaunch is stored false.
                splash_url = getString(R.string.splash_url) + mBaseValues.getUrlParameters(getApplicationContext());
                splash_url += "&apppage=home";
                if (prefs.getBoolean("firstAppLaunch", true)) {
                    splash_url += "&pass=1";
                    prefs.edit().putBoolean("firstAppLaunch", false).apply();
                }
            } catch (Exception e) {

            }
            return null;
        }

        protected void onPostExecute(Void params) {

            try {
                // Ion runs the request off the main thread and calls back with a 60-second
                // timeout. The header value comes from a string resource.
                Ion.with(getApplicationContext())
                        .load(splash_url)
                        .setTimeout(1000 * 60)
                        .setHeader("bolton", getString(R.string.colour))
                        .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception ex, final JsonObject result) {
                        try {
                            Log.e("splash_url", "result : " + result);

                            JsonObject splashJSON = null;
                            try {
                                // Picks the first entry in "splashes" that is not yet in the
                                // history, or that is marked unlimited "true". A missing array, or
                                // an entry with no message, throws, and the code falls back to the
                                // single "splash" object.
                                JsonArray arraySplash = result.getAsJsonArray("splashes");

                                String splashMessage = null, unlimitedItem = null;
                                for (int i = 0; i < arraySplash.size(); i++) {
                                    unlimitedItem = null;
                                    try {
                                        splashMessage = arraySplash.get(i).getAsJsonObject().get("message").getAsString();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        splashMessage = null;
                                    }

                                    try {
                                        unlimitedItem = arraySplash.get(i).getAsJsonObject().get("unlimited").getAsString();
                                    } catch (Exception e2) {
                                    }

                                    // The history check is a substring test. Example: with history
                                    // "empty | Hello there", an entry "Hello" is treated as seen
                                    // and skipped unless it is unlimited.
                                    if (prefs.getString("messageSplash", "empty").contains(splashMessage)
                                            && (unlimitedItem == null || !unlimitedItem.equals("true"))) {

                                    } else {
                                        splashJSON = arraySplash.get(i).getAsJsonObject();
                                        break;
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();

                                splashJSON = result.getAsJsonObject("splash");
                            }


                            // message, image, button and type must all be present. A missing
                            // field, or no entry chosen, throws into the outer catch, and no
                            // dialog is built.
                            message = splashJSON.get("message").getAsString();
                            imgUrl = splashJSON.get("image").getAsString();
                            buttonText = splashJSON.get("button").getAsString();
                            translate = "0";
                            splashType = splashJSON.get("type").getAsString();
                            try {
                                if (splashType.contains("http://cookbook.example/")) {
                                    splashType = splashType.replace("http://cookbook.example/", "nailart.example");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            // The type is compared case-insensitively. "url" reads a url field and
                            // "inapp" reads a fragment field; other types such as "display" need
                            // neither.
                            if (splashType != null && !splashType.equals("null") && !splashType.isEmpty()) {
                                if (splashType.toLowerCase().equals("url")) {
                                    url = splashJSON.get("url").getAsString();
                                } else if (splashType.toLowerCase().equals("inapp")) {
                                    fragment = splashJSON.get("fragment").getAsString();
                                }
                            }

                            try {
                                // The dialog is shown only when the chosen message is not already
                                // in the history, so an unlimited entry already in the history
                                // still shows nothing.
                                if (!prefs.getString("messageSplash", "empty").contains(message)) {
                                    showSplash = true;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }


                            try {
                                if (!showSplash) {
                                    return;
                                }

                                try {
                                // The dialog is built fully before the image loads. Showing it
                                // waits for Picasso's success callback.
                                flashdialog = new Dialog(MainActivity.this);
                                try {
                                    flashdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }


                                flashdialog.setCancelable(true);
                                try {
                                    flashdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                flashdialog.setContentView(R.layout.flash_dialog_new);

                                ImageView flashButton = flashdialog.findViewById(R.id.flashButton);
                                final ImageView imageFlash = flashdialog.findViewById(R.id.imageFlash);
                                TextView textFlash = flashdialog.findViewById(R.id.textFlash);
                                TextView buttonTextView = flashdialog.findViewById(R.id.buttonText);
                                ImageView flashClose = flashdialog.findViewById(R.id.flashClose);
                                textFlash.setTypeface(Typeface.createFromAsset(
                                        getAssets(),
                                        "Roboto-Regular.ttf"
                                ));
                                textFlash.setText(message);
                                buttonTextView.setText(buttonText);

                                try {
                                    buttonTextView.setTypeface(regular_getTypeface(getApplicationContext()));
                                    textFlash.setTypeface(regular_getTypeface(getApplicationContext()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    imageFlash.setClipToOutline(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                    Log.e("splash_url", "resourse start image: " + imgUrl);
                                    // The image load is async. On failure only a log line is
                                    // written and the dialog never shows.
                                    Picasso.get().load(imgUrl).into(imageFlash, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                Log.e("splash_url", "resourse ready");
                                                // Checked at load time: switching tabs or pausing
                                                // during the download suppresses the dialog.
                                                if (bottomNavigationView.getSelectedItemId() == R.id.newHome && !paused) {
                                                    flashdialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                BaseValues.logAnalytics("Splash dialog shown", message, "AppVersion: " + mBaseValues.version, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Log.e("splash_url", "resourse failed");
                                        }
                                    });

                                    Log.e("splash_url", "resourse end after image ");


                                    // Closing with the X does not record the message, so the same
                                    // splash can appear again on a later launch.
                                    flashClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                flashdialog.cancel();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                BaseValues.logAnalytics("Splash dialog Cancelled", message, "AppVersion: " + mBaseValues.version, false);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }


                                        }
                                    });

                                    // Shared by the button and the image. It records the message
                                    // in the history, logs the click, then acts on the type.
                                    View.OnClickListener onClickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                // Messages are appended with " | " after the "empty"
                                                // default. Example: "empty" becomes "empty | Sale
                                                // today".
                                                prefs.edit().putString("messageSplash", prefs.getString("messageSplash", "empty") + " | " + message).apply();
                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                            }


                                            try {
                                                try {
                                                    BaseValues.logAnalytics("Splash dialog clicked", message, "AppVersion: " + mBaseValues.version, false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (splashType != null && !splashType.equals("null") && !splashType.isEmpty()) {
                                                    // "display" only closes the dialog. "url" and
                                                    // "inapp" also act on their target first.
                                                    if (splashType.toLowerCase().equals("display")) {

                                                        try {
                                                            flashdialog.cancel();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                    } else if (splashType.toLowerCase().equals("url")) {

                                                        // App-host URLs go through openDeepLink. Other
                                                        // non-empty URLs open in an outside app, and the
                                                        // dialog then closes.
                                                        if (url != null && url.contains("nailart.example")) {
                                                            openDeepLink(url, "", MainActivity.this);
                                                        } else if (url != null && !url.isEmpty()) {

                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                intent.setData(Uri.parse(url));
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                        flashdialog.cancel();

                                                    } else if (splashType.toLowerCase().equals("inapp")) {


                                                        if (fragment != null && !fragment.isEmpty()) {

                                                            // A fragment value in the alternate scheme is
                                                            // rewritten to the app host. Only values containing
                                                            // the app host are routed; others just close the
                                                            // dialog.
                                                            if (fragment.contains("instacam://app")) {

                                                                fragment = fragment.replace("instacam://app", "nailart.example");

                                                            }

                                                            if (fragment.contains("nailart.example")) {
                                                                openDeepLink(fragment, "", MainActivity.this);
                                                            }

                                                            try {
                                                                flashdialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }


                                                        } else {
                                                            try {
                                                                flashdialog.cancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    };

                                    // The image and the button do the same thing, so tapping
                                    // either counts as a click.
                                    flashButton.setOnClickListener(onClickListener);
                                    imageFlash.setOnClickListener(onClickListener);

                                } catch (Exception e) {
                                    Log.e("splash_url", "resourse error: " + e.getMessage());
                                    e.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returns the configuration's primary locale: the first of the locale list on Android N and
     * later, the single field before that. Returns null if reading throws.
     */
    private Locale getLocale(Configuration config) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return config.getLocales().get(0);
            } else {
                return config.locale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Switches the app's resources to locale only when the current language is English and differs
     * from the target. Example: a device in en_US with "de" selected switches to German; a device
     * in French is left alone.
     */
    public void fixupLocale(Context context, Locale locale) {
        try {
            final Resources res = context.getResources();
            final Configuration config = res.getConfiguration();
            Locale current = getLocale(config);
            if (current != null && !current.equals(locale) && current.getLanguage().equals(new Locale("en").getLanguage())) {
                Locale.setDefault(locale);
                final Configuration newConfig = new Configuration(config);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    newConfig.setLocale(locale);
                }
                // updateConfiguration rewrites the shared Resources in place, so later string
                // lookups in this process use the new locale.
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context in the chosen locale before any resources load. It reads the default
     * preferences file, while onCreate reads the file named after the package.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        try {
            String langselect = PreferenceManager.getDefaultSharedPreferences(newBase).getString("languageset", "en");

            Locale locale = new Locale(langselect);

            super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules the recurring premium reminder once per install. The premiumNotifyEvening flag,
     * true by default, is cleared before the work is enqueued, so later starts skip this.
     */
    private void premiumNotification() {

        try {

            if (this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("premiumNotifyEvening", true)) {

                this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("premiumNotifyEvening", false).apply();

                // Runs every 3 days after an initial 2-day delay, with no constraints. The request
                // is tagged premiumNotifyEvening so it can be found or cancelled by tag.
                PeriodicWorkRequest.Builder notifyQuotesBuilder =
                        new PeriodicWorkRequest.Builder(WmPremiumlNotify.class, 3, TimeUnit.DAYS)
                                .setInitialDelay(2, TimeUnit.DAYS).setConstraints(Constraints.NONE);

                PeriodicWorkRequest nfRequest = notifyQuotesBuilder.addTag("premiumNotifyEvening").build();
                WorkManager.getInstance(this).enqueue(nfRequest);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
