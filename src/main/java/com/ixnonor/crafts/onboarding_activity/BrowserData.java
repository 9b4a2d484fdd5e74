package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.updatektx.utils.AppPref;

import java.net.URLDecoder;

/**
 * WebView client of the onboarding page (onboarding/weight.html). Links under baseUrl are
 * commands of the page: skip, privacy, terms, the chosen plan, a plan's buy button and the
 * premium slide being shown. Any other link is loaded by the WebView itself.
 */
public class BrowserData extends WebViewClient {
    // Prefix of the in-app links handled by this client, as in the sibling clients
    private static final String baseUrl = "http://bridge.example/";

    Context mContext;
    Activity activity;
    SharedPreferences sharedPreferences;
    String link;
    GetPremium getPremium;
    // true while the page shows its premium offer; OnBoardingMainActivity's Back then skips
    public boolean premiumLoaded = false;

    public BrowserData(Context context, Activity activity, SharedPreferences sharedPreferences, String link) {
        mContext = context;
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        this.link = link;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (url != null && url.contains("pageType=premium")) {
                premiumLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url == null || !url.contains(baseUrl)) {
                return false;
            }
            Log.d("browserdata", "link: " + url);
            if (url.contains(baseUrl + "premiumLoaded")) {
                premiumLoaded = true;
            } else if (url.contains(baseUrl + "plan/")) {
                // the plan the user picked on the page, sent back as &prefs= on the change page
                String plan = URLDecoder.decode(url.split("plan/")[1], "UTF-8");
                sharedPreferences.edit().putString("prefsPlan", plan).apply();
            } else if (url.contains(baseUrl + "buy/")) {
                buy(url.split("buy/")[1].split("[/?#]")[0]);
            } else if (url.contains(baseUrl + "privacy")) {
                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("privacy", "privacy");
                mContext.startActivity(intent);
            } else if (url.contains(baseUrl + "terms")) {
                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("termsofuse", "termsofuse");
                mContext.startActivity(intent);
            } else if (url.contains(baseUrl + "skip")) {
                skip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts the purchase of a plan: "lifetime", "monthly" or "6month", with the product ids the
     * server gave (OnBoardingMainActivity stores them).
     */
    void buy(String iapName) {
        String sku;
        if (iapName.equals("lifetime")) {
            sku = sharedPreferences.getString("lifeTime_premiumId", "rstream_premium__iap");
        } else if (iapName.equals("monthly")) {
            sku = sharedPreferences.getString("monthly_premiumId", "monthly_premium");
        } else if (iapName.equals("6month")) {
            sku = sharedPreferences.getString("six_month_premiumId", "6month_premium");
        } else {
            return;
        }
        if (getPremium == null && activity instanceof OnBoardingMainActivity) {
            getPremium = ((OnBoardingMainActivity) activity).getPremium;
        }
        if (getPremium == null) {
            getPremium = new GetPremium(mContext, activity);
        }
        getPremium.callIAP(mContext, sku, iapName);
    }

    void skip() {
        sharedPreferences.edit().putBoolean("premiumapp", new AppPref(mContext).isUserHasPremium())
                .putBoolean("appOpened", true).apply();
        Intent intent = new Intent(mContext, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (link != null && !link.isEmpty()) {
            intent.putExtra("link", link);
        }
        mContext.startActivity(intent);
        activity.finish();
    }
}
