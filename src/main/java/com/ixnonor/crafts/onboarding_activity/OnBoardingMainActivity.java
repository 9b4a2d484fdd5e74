/*
 * Hosts the onboarding and premium-purchase flow in a full-screen WebView that loads bundled HTML
 * pages, and decides at start-up whether to show those pages, open language selection or hand off
 * to the splash screen. onCreate applies the saved language and theme, builds the page URLs from
 * shared preferences and intent extras, starts background HTTP fetches for product IDs, languages
 * and home data, schedules a one-time reminder worker, and then either loads a URL passed in the
 * intent or calls runApp. runApp and checkSubscription ask GetPremium for store prices and push
 * them into the page through javascript: URLs, while getProductPrices asks the Play Billing
 * library directly. Nearly every result lands in the one SharedPreferences file named after the
 * package, which all these methods read and write. Page loads go through loadWebview, which checks
 * connectivity first and falls back to a retry dialog.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.updatektx.models.PremIds;
import com.ixnonor.crafts.updatektx.utils.AppPref;
import com.ixnonor.crafts.work_manager.NotEnterPremium;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnBoardingMainActivity extends AppCompatActivity implements PurchasesUpdatedListener {


    /**
     * The single WebView that shows every onboarding page; price callbacks and onBackPressed post
     * javascript: calls into it, so it is looked up in onCreate before runApp or the
     * premium-category branch can use it.
     */
    WebView webView;
    /**
     * WebViewClient attached to webView, created either in runApp or in the premium-category
     * branch of onCreate; onBackPressed reads its premiumLoaded flag and treats a null client as
     * not loaded.
     */
    BrowserData browserData;
    /**
     * Set only when runApp opened the premium page straight from a fromCardView extra; while true,
     * onBackPressed does not hand the back press to the page's handleSkip.
     */
    private boolean premiumDirectly = false;
    Button button;
    TextView connectInternetText;
    SharedPreferences sharedPreferences;
    BaseValues mBaseValues;
    /**
     * Built in onCreate only when the notLangLoaded preference is already false; runApp and
     * checkSubscription use it to fetch store prices.
     */
    GetPremium getPremium;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * In-memory price cache keyed by plan name; only the lifetime callback in runApp fills it.
     */
    HashMap<String , String> premiumPrices;
    /**
     * Deep link from the launching intent's link extra; stays empty when the extra is absent and
     * is forwarded to BrowserData and to SplashScreen.
     */
    String urlVal,link = "";
    String urlPremium;
    /**
     * Copy of the onboardingskip preference, which getPremiumIds sets from the server's onboarding
     * field; read once in onCreate.
     */
    Boolean onboardingskip = false;
    String urlChangePref,urlChangePlan;

    /**
     * Once a page inside BrowserData has finished loading and it was not opened directly as the
     * premium page, back marks the app as opened and lets the page react through
     * handleSkip('back') instead of leaving; otherwise back steps through WebView history, and the
     * activity closes only when there is none. Any exception falls through to the default back
     * behaviour, so the user can still leave.
     */
    @Override
    public void onBackPressed() {
        try {
            if ((browserData != null && browserData.premiumLoaded == true) && premiumDirectly == false) {
                // Saving appOpened here means the next runApp takes its splash-screen branch
                // instead of showing onboarding again, because that branch only needs purchased or
                // appOpened to be true.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();

                try {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The javascript: URL runs handleSkip inside the page already shown
                            // rather than navigating away; the call is queued on the view so it
                            // runs on the WebView's thread.
                            webView.loadUrl("javascript:handleSkip('back')");
                        }
                    });

                }
                catch (Exception e){
                    e.printStackTrace();
                }

            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            super.onBackPressed();
        }
    }
    /**
     * Applies locale, theme and window flags before any content exists, builds the page URLs,
     * starts the server fetches, and then picks the first page to load; every step sits in its own
     * try so one failure does not stop the rest.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The chosen language is applied before the layout is inflated so its strings resolve
            // in that language; English is the default and needs no change.
            String languagechoosen = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
            Locale l = new Locale(languagechoosen);
            if (!languagechoosen.equals("en")) {
                fixupLocale(this, l);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the framework
        // rejects window features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_onboarding);

        //on older versions the app is marked as already opened
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

            getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putBoolean("appOpened",true).apply();
        }
        try{
            // themeOfApp selects the night mode: -1 (unset) follows the system, 2 forces dark and
            // 1 forces light; any other value leaves the current mode as it is.
            if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("themeOfApp",-1) == -1){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            else if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("themeOfApp",-1) == 2){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            else if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("themeOfApp",-1) == 1){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            // link keeps its empty default when the launching intent carries no link extra.
            if(getIntent().hasExtra("link")){
                link = getIntent().getStringExtra("link");
            }
         }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Logs the onboardingActivityCalled analytics event tagged with the saved language
            // code, en when none is saved.
            Bundle bundle = new Bundle();
            bundle.putString("language", getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("onboardingActivityCalled", bundle);
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // BaseValues supplies the common query-string suffix appended to the URLs below and the
        // async HTTP client used by every server fetch in this class.
        mBaseValues = new BaseValues(this, null, null);

        if (getPackageName().contains("com.ixnonor.booksummaries")){
            urlVal = "file:///android_asset/onboarding/onboardingarjunnew.html?" + mBaseValues.append_UrlParameters(this);
            urlPremium = "file:///android_asset/onboarding/premiumarjunnew.html?" + mBaseValues.append_UrlParameters(this);
            urlChangePref = "file:///android_asset/onboarding/changePref.html?" + mBaseValues.append_UrlParameters(this);

        }
        else {
            urlVal = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlPremium = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlChangePref = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlChangePlan = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
        }

        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the test is true
        // only when the current configuration is in dark mode.
        try{
            if((getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                urlPremium = urlPremium + "&android&dark";
                urlVal = urlVal + "&android&dark";
                urlChangePref = urlChangePref + "&android&dark";
                urlChangePlan = urlChangePlan + "&android&dark";
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        try {
            // All four URLs point at the same weight.html asset plus the common parameters; the
            // pageType value and the trailing fragment tell them apart: onboarding, premium
            // (#slide6), change (#change) and plan (#plan).
            urlVal = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlPremium = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlChangePref = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlChangePlan = "file:///android_asset/onboarding/weight.html?" + mBaseValues.append_UrlParameters(this);
            urlVal = urlVal + "&pageType=onboarding";
            urlPremium = urlPremium + "&pageType=premium";
            urlPremium = urlPremium + "#slide6";
            urlChangePref = urlChangePref + "&pageType=change";
            // Saved plan choices are passed on only when prefsPlan is non-empty; for example
            // prefsPlan "abc" turns the change URL into ...&pageType=change&prefs=abc#change,
            // while an empty value gives ...&pageType=change#change.
            if (sharedPreferences.getString("prefsPlan", "").equals("")) {

            } else {
                urlChangePref = urlChangePref + "&prefs=";
                urlChangePref = urlChangePref + sharedPreferences.getString("prefsPlan", "");
            }

            urlChangePref = urlChangePref + "#change";
            urlChangePlan = urlChangePlan + "&pageType=plan";
            // The plan URL follows the same rule and always ends in #plan, so the fragment stays
            // after the query string.
            if (sharedPreferences.getString("prefsPlan", "").equals("")) {
            } else {
                urlChangePlan = urlChangePlan + "&prefs=";

                urlChangePlan = urlChangePlan + sharedPreferences.getString("prefsPlan", "");
            }
            urlChangePlan = urlChangePlan + "#plan";
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // A launch carrying fromNotEnter=true opens onboarding at its third slide; the fragment is
        // added last so it follows pageType in the URL.
        if(getIntent().getBooleanExtra("fromNotEnter",false) == true){
            urlVal = urlVal + "#slide3";
        }


        try {
            sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            premiumPrices = new HashMap<>();

            button = findViewById(R.id.checkInternetButton);
            connectInternetText = findViewById(R.id.checkInternetText);
            try{
                // Requests product IDs and feature flags from the grid_url endpoint; the reply
                // comes back asynchronously, so the price lookups started later in this method may
                // still use IDs saved by an earlier run or the built-in defaults.
                getPremiumIds(getString(R.string.grid_url)+"?page=isLang&type=isLang&versionCode="+BaseValues.versioncode+mBaseValues.append_UrlParameters(this)+"&account=rstream");
            }
            catch (Exception e){
                Log.d("thepremiumval","here error "+e.getMessage());
                e.printStackTrace();
            }
            try{
                // Stores the raw language list in appLanguages and sets multiplelanguages when the
                // server offers more than one language.
                getLangFromServer();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // notLangLoaded defaults to true and runApp clears it right before opening the
            // language screen, so GetPremium is built only on a start after that first pass.
            if(sharedPreferences.getBoolean("notLangLoaded",true) == false) {
                getPremium = new GetPremium(this, this);

            }

            webView = findViewById(R.id.webView);
            WebSettings mWebSettings = webView.getSettings();


            // JavaScript is required for the javascript: calls this class makes into the page
            // (handleSkip, setIAPValues); DOM storage gives the pages localStorage.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDomStorageEnabled(true);

            //notification if enter premium is not done
            try {
                // enterLastPage guards the reminder: the one-hour delayed NotEnterPremium work is
                // enqueued only on a start where the flag is unset, and the flag is set
                // immediately after, whatever the user does next.
                if (sharedPreferences.getBoolean("enterLastPage", false) == false) {
                    WorkRequest uploadWorkRequest =
                            new OneTimeWorkRequest.Builder(NotEnterPremium.class)
                                    .setInitialDelay(1, TimeUnit.HOURS)
                                    .setConstraints(Constraints.NONE)
                                    .addTag("notEnterLastPage")
                                    .build();
                    WorkManager.getInstance(this).enqueue(uploadWorkRequest);
                    sharedPreferences.edit().putBoolean("enterLastPage", true).apply();
                    Log.d("enterLastPage", "notification done");
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }


            try{
                onboardingskip = sharedPreferences.getBoolean("onboardingskip",false);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            boolean isPremiumCategory = false;

            try {
                 isPremiumCategory = getIntent().getBooleanExtra("frompremiumcategory", false);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Launches with frompremiumcategory=true skip runApp: the premiumCategory URL gets the
            // common parameters, loses any "&data=1" and gains "&versioncode=255" before loading,
            // and BrowserData is given an empty link.
            if (isPremiumCategory == true){

                String url = getIntent().getStringExtra("premiumCategory")+mBaseValues.append_UrlParameters(OnBoardingMainActivity.this);

                Log.d("itcamehere"," url = "+url);
                url = url.replace("&data=1", "");
                url = url + "&versioncode=255";
                Log.d("itcamehere", " url = " + url);
                loadWebview(webView, url, OnBoardingMainActivity.this);
                browserData = new BrowserData(OnBoardingMainActivity.this,OnBoardingMainActivity.this,sharedPreferences,"");
                webView.setWebViewClient(browserData);
            }
            else{
                // Every other launch goes through runApp, which chooses between the direct pages,
                // onboarding, language selection and the splash screen.
                runApp();
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }

        String url = getString(R.string.homeurl);
        try {
            // Fetches the home feed whatever page is shown; getJsonFromServer stores it in the
            // local database under the key main when the body parses as a JSON array.
            getJsonFromServer(url+"?versionCode="+BaseValues.versioncode+mBaseValues.append_UrlParameters(this),false);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only logs the returned intent before handing the result to the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data!=null) Log.d("gawegawe", "data: " + data.toString());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes the launch by intent extras in priority order: fromCardView (or changePrefs when
     * fromCardView is absent), then fromRecipe, then the stored purchase and appOpened state.
     * Afterwards, unless a lifetime purchase is recorded, it fetches four prices through
     * GetPremium into preferences and the page, and finally installs a fresh BrowserData as the
     * WebViewClient.
     */
    public void runApp(){


        Log.d("isanythingown","success"+sharedPreferences.getBoolean("purchased",false)+" "+sharedPreferences.getBoolean("monthlySubscribed",false)+" "+sharedPreferences.getBoolean("sixMonthSubscribed",false));

        Intent i4 = getIntent();
        // changePrefs is consulted only when fromCardView is missing, and either value is matched
        // after trimming against the literal strings; e.g. changePrefs="changePrefs" opens
        // urlChangePref, and changePrefs="fromCardView" opens the premium page.
        String fromcardview = i4.getStringExtra("fromCardView");
        if(fromcardview == null){
            fromcardview = i4.getStringExtra("changePrefs");
        }

        if(fromcardview != null && fromcardview.trim().equals("fromCardView")){
            //open the premium page directly
            try {
                Log.d("ewafewaf", "" + urlPremium);
                loadWebview(webView, urlPremium, OnBoardingMainActivity.this);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Marks the premium page as opened directly, which keeps onBackPressed from routing
            // back presses to handleSkip.
            premiumDirectly = true;
            try{
                Bundle bundle = new Bundle();
                bundle.putString("language", getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("onboardingPremiumPageDirectly", bundle);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if(fromcardview != null && fromcardview.trim().equals("changePrefs")) {

            //open the change preferences page
            try {
                loadWebview(webView, urlChangePref, OnBoardingMainActivity.this);

            }
            catch (Exception e){
                e.printStackTrace();
            }
            try{
                Bundle bundle = new Bundle();
                bundle.putString("language", getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("onboardingChangePrefPageDirectly", bundle);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if(i4.getBooleanExtra("fromRecipe",false) == true){
            //load the url passed as recipe_code
            try{
            // recipe_code holds a full URL that is loaded as given, without the common parameters;
            // when it is null nothing is loaded.
            String recipe_code = i4.getStringExtra("recipe_code");
            Log.d("planselected","url is "+recipe_code);
            if(recipe_code != null){
                loadWebview(webView,recipe_code,this);
            }

            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            Log.d("appisopenedbbb",sharedPreferences.getBoolean("appOpened",false)+" running "+sharedPreferences.getBoolean("purchased",false));
            Log.d("appisopenedbbb",sharedPreferences.getBoolean("monthlySubscribed",false)+" running "+sharedPreferences.getBoolean("sixMonthSubscribed",false));
            // Users with neither a recorded purchase nor appOpened see onboarding; everyone else
            // is sent to the splash screen. For example purchased=false with appOpened=true takes
            // the else branch.
            if (!sharedPreferences.getBoolean("purchased", false) && !sharedPreferences.getBoolean("appOpened", false)) {

                Log.d("appisopened",  sharedPreferences.getBoolean("appOpened", false) + " here");

                // On the first pass the flag is cleared before leaving so that a later runApp
                // loads the onboarding page instead of opening the language screen again; finish()
                // does not return from this method, so the code after this if chain still runs.
                if(sharedPreferences.getBoolean("notLangLoaded",true) == true){
                    sharedPreferences.edit().putBoolean("notLangLoaded",false).apply();

                    Intent intent = new Intent(this, LanguageActivity.class);
                    intent.putExtra("fromOnBoarding",true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else {
                    loadWebview(webView, urlVal, OnBoardingMainActivity.this);
                    try{
                        Bundle bundle = new Bundle();
                        bundle.putString("language", getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("onboardingLoaded", bundle);

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

            } else {
                try {
                    // Each lookup falls back to a built-in product ID until getPremiumIds has
                    // saved one from the server; the kind tag ("lifetime", "monthly", "6month")
                    // picks the billing product type and the preference keys written.
                    getProductPrices(sharedPreferences.getString("lifeTime_premiumId","rstream_premium__iap"),"lifetime");
                    getProductPrices(sharedPreferences.getString("monthly_premiumId","monthly_premium"),"monthly");
                    getProductPrices(sharedPreferences.getString("six_month_premiumId","6month_premium"),"6month");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Refreshes the same price keys through GetPremium as well; whichever lookup
                // finishes last leaves its format in preferences.
                checkSubscription();

            try {
            // premiumapp summarizes ownership: true when any of purchased, monthlySubscribed or
            // sixMonthSubscribed is stored as true, false otherwise; the price lookups above do
            // not change these flags.
            if (sharedPreferences.getBoolean("purchased", false) ||
                    sharedPreferences.getBoolean("monthlySubscribed", false)||
                    sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                sharedPreferences.edit().putBoolean("premiumapp", true).apply();
            } else {
                sharedPreferences.edit().putBoolean("premiumapp", false).apply();
            }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            Log.d("appisopenedbbb","premiumapp : "+sharedPreferences.getBoolean("premiumapp",false));
                // The splash screen is started with NEW_TASK and CLEAR_TOP, and receives the deep
                // link only when one is set.
                Intent i5 = new Intent(this, SplashScreen.class);
                i5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    if(link != null && !link.isEmpty()){
                        i5.putExtra("link",link);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                startActivity(i5);
                finish();
            }
            Log.d("itsheretogo","hahayes third, ");
        }

        if(sharedPreferences.getBoolean("notification",true) == true){

            Log.d("firebasemessagecome","running");
        }
        else{
            Log.d("firebasemessagecome","walking");
        }
        // Only when no lifetime purchase is stored: four GetPremium lookups each write their own
        // preference keys, and all but the introductory one also push values into the page with
        // setIAPValues.
        if(sharedPreferences.getBoolean("purchased",false) == false) {

            getPremium.getPrice(this, "sixmonthIntro", sharedPreferences.getString("six_month_premiumId_intro","6month_premium_introductory"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String priceval) {
                    try {
                        // The introductory result is split on ":" into regular and introductory
                        // price; e.g. "5.99:2.99" stores actualmonthprice=5.99 and
                        // actualIntroprice=2.99, and a value with no colon stores only
                        // actualmonthprice.
                        String[] prices = priceval.split(":");
                        if(prices[0] != null){
                            sharedPreferences.edit().putString("actualmonthprice",prices[0]).apply();
                        }
                        if(prices.length > 1){
                            if(prices[1] != null){
                                sharedPreferences.edit().putString("actualIntroprice",prices[1]).apply();
                            }
                        }
                    }
                    catch (Exception e){
                        Log.d("enterintroPage","error: "+e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            getPremium.getPrice(this, "lifetime",sharedPreferences.getString("lifeTime_premiumId","rstream_premium__iap"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(final String price) {
                    try {
                        // The lifetime price is stored unchanged, cached in premiumPrices and
                        // passed as the quoted second argument of setIAPValues('lifetime', ...).
                        sharedPreferences.edit().putString("lifetime", price).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    premiumPrices.put("lifetime", price);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:setIAPValues('lifetime','" + price + "')");
                        }
                    });
                    Log.d("pricewhensending", "lifetime : " + price);

                }
            });

            getPremium.getPrice(this, "monthly",sharedPreferences.getString("monthly_premiumId","monthly_premium"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    try {
                        // Monthly results separate fields with "c;c": price first, period second;
                        // the price field splits again on "b;b" into a quoted display string and a
                        // second value passed unquoted. E.g. "$4.99b;b499c;cP1M" stores
                        // monthly="$4.99b;b499" and monthly_period="P1M", then calls
                        // setIAPValues('monthly','$4.99',499).
                        final String[] monthlyData = price.split("c;c");
                        try {
                            if(monthlyData[0] != null) {
                                sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // A result without a period field throws
                            // ArrayIndexOutOfBoundsException here; the inner catch absorbs it so
                            // the price saved above is kept.
                            if(monthlyData[1] != null) {
                                sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // WebView methods must run on its UI thread, so the script calls are
                        // queued on the view; each call has its own try so a malformed price does
                        // not block the period.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if(monthlyData[0] != null) {
                                        String[] monthly = monthlyData[0].split("b;b");
                                        webView.loadUrl("javascript:setIAPValues('monthly','" + monthly[0] + "'," + monthly[1] + ")");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if(monthlyData[1] != null) {
                                        webView.loadUrl("javascript:setIAPValues('monthly_period','" + monthlyData[1] + "')");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            getPremium.getPrice(this, "6month",sharedPreferences.getString("six_month_premiumId","6month_premium"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    // Six-month results add a third "c;c" field for the trial; e.g.
                    // "$19.99b;b1999c;cP6Mc;cP3D" stores 6month="$19.99b;b1999",
                    // 6month_period="P6M" and 6month_trial="P3D".
                    final String[] sixMonthData = price.split("c;c");
                    try {
                        if(sixMonthData[0] != null) {
                            sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if(sixMonthData[1] != null) {
                            sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if(sixMonthData[2] != null) {
                            sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // All three script calls share one try, so a missing field stops the
                            // ones after it; a two-field result sends price and period but no
                            // trial, and a price field without "b;b" sends nothing.
                            try {
                                if(sixMonthData[0] != null) {
                                    String[] six = sixMonthData[0].split("b;b");
                                    webView.loadUrl("javascript:setIAPValues('6month','" + six[0] + "'," + six[1] + ")");
                                }
                                if(sixMonthData[1] != null) {
                                    webView.loadUrl("javascript:setIAPValues('6month_period','" + sixMonthData[1] + "')");
                                }
                                if(sixMonthData[2] != null) {
                                    webView.loadUrl("javascript:setIAPValues('6month_trial','" + sixMonthData[2] + "')");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }




        if(link != null) {
            // The new BrowserData replaces any client set earlier and receives the deep link, or
            // an empty string when link is null.
            browserData = new BrowserData(OnBoardingMainActivity.this, OnBoardingMainActivity.this, sharedPreferences,link);
        }
        else {
            browserData = new BrowserData(OnBoardingMainActivity.this, OnBoardingMainActivity.this, sharedPreferences,"");
        }

        webView.setWebViewClient(browserData);

    }
    /**
     * Refreshes the cached lifetime, monthly and six-month prices in preferences through
     * GetPremium without touching the page; nothing is fetched once a lifetime purchase is stored.
     * Called from runApp and again by getPremiumIds after it has saved server product IDs, so the
     * second round uses those IDs.
     */
    public void checkSubscription(){
        if(sharedPreferences.getBoolean("purchased",false) == false){

            getPremium.getPrice(this, "lifetime",sharedPreferences.getString("lifeTime_premiumId","rstream_premium__iap"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(final String price) {
                    try {
                        // Stores the lifetime price exactly as GetPremium returns it, replacing
                        // the "price||micros" form getProductPrices may have written.
                        sharedPreferences.edit().putString("lifetime", price).apply();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });

            getPremium.getPrice(this, "monthly",sharedPreferences.getString("monthly_premiumId","monthly_premium"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    try {
                        // Same "c;c" layout as in runApp: monthly keeps the whole first field,
                        // "b;b" part included, and a missing period field only skips
                        // monthly_period.
                        final String[] monthlyData = price.split("c;c");
                        try {
                            if(monthlyData[0] != null) {
                                sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(monthlyData[1] != null) {
                                sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            getPremium.getPrice(this, "6month",sharedPreferences.getString("six_month_premiumId","6month_premium"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String price) {
                    try {
                        // Same layout as the six-month lookup in runApp; each of the three fields
                        // is saved in its own try, so a short result keeps the fields that are
                        // present.
                        final String[] sixMonthData = price.split("c;c");
                        try {
                            if (sixMonthData[0] != null) {
                                sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (sixMonthData[1] != null) {
                                sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (sixMonthData[2] != null) {
                                sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }
    }
    /**
     * Opens a new BillingClient for one product and, once connected, queries its details; the
     * "lifetime" tag queries one-time in-app products and any other tag subscriptions. The results
     * go to the same preference keys GetPremium writes, so whichever source answers last decides
     * the stored value and its format.
     */
    public void getProductPrices(final String premiumSku, final String iapName){
        try {
            final BillingClient billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // A one-element array lets the anonymous listener assign the price, since
                        // captured locals must be effectively final.
                        final String[] price = {""};
                        if (billingClient.isReady()) {
                            Log.d("billingclient","ready");
                            List<String> additionalProductIds = new ArrayList<>();
                            additionalProductIds.add(premiumSku);


                            SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.newBuilder();
                            if (iapName != null && iapName.trim().equals("lifetime")) {
                                skuParamsBuilder.setSkusList(additionalProductIds).setType(BillingClient.SkuType.INAPP);
                            }
                            else {
                                skuParamsBuilder.setSkusList(additionalProductIds).setType(BillingClient.SkuType.SUBS);
                            }
                            billingClient.querySkuDetailsAsync(skuParamsBuilder.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList1) {
                                            try {
                                                // A failed query or a null list returns early and
                                                // leaves the stored preferences unchanged.
                                                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                                    return;
                                                }
                                                if(skuDetailsList1 == null){
                                                    return;
                                                }
                                                for (SkuDetails skuDetails : skuDetailsList1) {
                                                    try {
                                                        skuDetails.getSku();
                                                        price[0] = skuDetails.getPrice() ;

                                                        if (iapName != null && iapName.trim().equals("lifetime")) {

                                                            try {
                                                                // Lifetime prices are stored as "price||micros",
                                                                // e.g. "$9.99||9990000", unlike the plain price
                                                                // GetPremium writes to the same key.
                                                                price[0] = price[0] + "||" + skuDetails.getOriginalPriceAmountMicros();
                                                                sharedPreferences.edit().putString("lifetime", price[0]).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        } else if (iapName != null && iapName.trim().equals("monthly")) {
                                                            try {
                                                                sharedPreferences.edit().putString("monthly", price[0]).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            try {
                                                                // Subscription period and free-trial period come
                                                                // from SkuDetails as ISO 8601 duration strings such
                                                                // as "P1M"; the free trial is empty when the product
                                                                // has none.
                                                                sharedPreferences.edit().putString("monthly_period", skuDetails.getSubscriptionPeriod()).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        } else if (iapName != null && iapName.trim().equals("6month")) {
                                                            try {

                                                                sharedPreferences.edit().putString("6month", price[0]).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            try {
                                                                sharedPreferences.edit().putString("6month_period", skuDetails.getSubscriptionPeriod()).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            try {
                                                                sharedPreferences.edit().putString("6month_trial", skuDetails.getFreeTrialPeriod()).apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                            catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                }

                // A disconnect does nothing; the prices keep their stored values.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server config with product IDs and feature flags and persists it: the whole
     * premiumIds object goes to AppPref as PremIds, each ID to its own preference, and
     * checkSubscription then reruns with them. A missing premiumIds or premiumIdsIntroductory
     * object aborts the rest of the handler through the outer catch, while each single ID has its
     * own catch. Failed requests change nothing.
     */
    void getPremiumIds(String url){

        try {
            Log.d("premiumidUrl",url);
            mBaseValues.get_asyncObj().get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String responseString = new String(responseBody);
                        Log.d("thepremiumval", "success val: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject premiumIds = jsonObject.getJSONObject("premiumIds");
                        Gson gson = new Gson();
                        // The body is parsed a second time with Gson so the premiumIds object can
                        // be mapped straight onto PremIds.
                        JsonObject jo = JsonParser.parseString(new String(responseBody)).getAsJsonObject();

                        PremIds premids = gson.fromJson(jo.get("premiumIds").getAsJsonObject(), PremIds.class);

                        AppPref appPref = new AppPref(getApplicationContext());
                        appPref.insertPremIds(premids);


                        try{
                            // Only the exact string "true" sets onboardingskip; any other value
                            // clears it, and a missing key leaves the previous value in place.
                            String onboardingSkip = jsonObject.getString("onboarding");
                            if(onboardingSkip.equals("true")){
                               //tobeshown
                                sharedPreferences.edit().putBoolean("onboardingskip",true).apply();
                            }
                            else{
                                sharedPreferences.edit().putBoolean("onboardingskip",false).apply();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            // The server key is read as indtroductory; as with onboarding, only
                            // the exact string "true" sets introductoryshow, any other value
                            // clears it.
                            String premIntr = jsonObject.getString("indtroductory");
                            if(premIntr.equals("true")){
                                //tobeshown
                                sharedPreferences.edit().putBoolean("introductoryshow",true).apply();
                            }
                            else{
                                sharedPreferences.edit().putBoolean("introductoryshow",false).apply();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // Each ID is written in its own try so one missing key does not stop
                            // the others; a missing key keeps the previously stored ID or the
                            // built-in default used at lookup time.
                            sharedPreferences.edit().putString("six_month_premiumId", premiumIds.getString("sixMonth")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("monthly_premiumId", premiumIds.getString("monthly")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        try{
                            sharedPreferences.edit().putString("lifeTime_premiumId", premiumIds.getString("lifetime")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                       // A missing premiumIdsIntroductory object throws here, which skips all
                       // three introductory IDs and the checkSubscription call below.
                       JSONObject premiumIdsIntroductory = jsonObject.getJSONObject("premiumIdsIntroductory");
                        try {
                            sharedPreferences.edit().putString("six_month_premiumId_intro", premiumIdsIntroductory.getString("sixMonth")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("monthly_premiumId_intro", premiumIdsIntroductory.getString("monthly")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        try{
                            sharedPreferences.edit().putString("lifeTime_premiumId_intro", premiumIdsIntroductory.getString("lifetime")).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }


                        // Reruns the price refresh now that the server IDs are stored in
                        // preferences.
                        OnBoardingMainActivity.this.checkSubscription();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getLanugages(){
    }
    /**
     * Fetches the language list from language_url plus the package name and the getUrlParameters
     * suffix, not the append_UrlParameters one used elsewhere.
     */
    void getLangFromServer(){
        try {
            final String url = getString(R.string.language_url) + getPackageName() + mBaseValues.getUrlParameters(this);
            mBaseValues.get_asyncObj().get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            String languageVal = new String(responseBody);
                            // The raw body is saved before parsing, so even a response that fails
                            // to parse replaces appLanguages.
                            sharedPreferences.edit().putString("appLanguages", languageVal).apply();
                            JSONObject jsonObject = new JSONObject(languageVal);
                            JSONArray jsonArray = jsonObject.getJSONArray("languages");
                            // multiplelanguages is only ever set to true here; a list of one or
                            // none leaves an earlier true in place.
                            if(jsonArray.length() > 1){
                                sharedPreferences.edit().putBoolean("multiplelanguages",true).apply();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Downloads the home feed and stores it with insertHome under the key main only if it parses
     * as a JSON array; the parsed array itself is discarded, so a malformed body leaves the stored
     * home data as it was.
     */
    void getJsonFromServer(String url, final Boolean fromSwipe) {

        try {
            mBaseValues.get_asyncObj().get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String serverReturnedVal = new String(responseBody);
                        new JSONArray(serverReturnedVal);
                        mBaseValues.db_sqlite_operations_clearables.insertHome(serverReturnedVal, "main");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads the URL only when a network is reported, then starts a remote-config fetch whose
     * fromEnterPremium string is copied into preferences once activation succeeds. Offline, it
     * shows the no-connection dialog instead, whose retry button repeats these same steps.
     */
    public void loadWebview(final WebView webview, String urlApps, Context mContext) {

        try {


            if (isOnline(mContext)) {
                webview.loadUrl(urlApps);

                try {
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    // The minimum fetch interval limits server fetches to one per hour; within
                    // that window fetchAndActivate serves the cached values.
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600)
                            .build();
                    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);


                    mFirebaseRemoteConfig.fetchAndActivate()
                            .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Task<Boolean> task) {
                                    if (task.isSuccessful()) {
                                        try {
                                            // Runs only after a successful fetch and activate; a
                                            // failed fetch leaves the previously stored
                                            // fromEnterPremium value.
                                            sharedPreferences.edit().putString("fromEnterPremium", mFirebaseRemoteConfig.getString("fromEnterPremium")).apply();
                                        } catch (Exception e) {
                                            Log.d("remoteCon", "Config params error: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                makeAndShowDialogBox(mContext, urlApps, webview).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports offline only when there is no active network or it is not connected; if the lookup
     * itself throws, it assumes online so loading proceeds.
     */
    public boolean isOnline(Context applicationContext) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                return false;
            } else return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds, but does not show, a dialog that cannot be dismissed by back or by touching outside;
     * callers call show(). Retry re-checks connectivity and either loads the URL with the same
     * remote-config fetch as loadWebview or opens a new dialog, so it repeats until online or
     * cancelled. Cancel finishes the given context, which must be an Activity. Returns null if
     * building fails, and the caller's show() then throws into its catch.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String url, final WebView mWebView) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isOnline(mContext)) {
                                    mWebView.loadUrl(url);

                                    try {
                                        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                                                .setMinimumFetchIntervalInSeconds(3600)
                                                .build();
                                        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);


                                        mFirebaseRemoteConfig.fetchAndActivate()
                                                .addOnCompleteListener(OnBoardingMainActivity.this, new OnCompleteListener<Boolean>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Boolean> task) {
                                                        if (task.isSuccessful()) {
                                                            try {
                                                                sharedPreferences.edit().putString("fromEnterPremium", mFirebaseRemoteConfig.getString("fromEnterPremium")).apply();
                                                            } catch (Exception e) {
                                                                Log.d("remoteCon", "Config params error: " + e.getMessage());
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    makeAndShowDialogBox(mContext, url, mWebView).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


            alertDialog = builder.create();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
    /**
     * Reads the primary locale: the first entry of the locale list on API 24 and later, the single
     * locale field before that; null if reading fails.
     */
    private Locale getLocale(Configuration config) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                return config.getLocales().get(0);
            else
                return config.locale;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switches the app's resources to the desired locale only when the current one is English and
     * differs from it; e.g. a device in en_US with desired fr switches to French, but a device in
     * German with desired fr stays German. It updates the JVM default locale and pushes a copied
     * configuration through updateConfiguration.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void fixupLocale(Context context, Locale desired) {
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale current = getLocale(configuration);
            if (current != null) {
                if (!current.equals(desired) && current.getLanguage().equals(new Locale("en").getLanguage())) {
                    Locale.setDefault(desired);
                    configuration = new Configuration(configuration);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        configuration.setLocale(desired);
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Purchases are not processed here; BillingClient.Builder requires a listener, and this one
     * only logs the update.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        Log.e("billingclient", "purchase updated here");
    }
}
