/*
 * Intercepts every link the community WebView tries to follow and turns app links into native
 * actions: sharing the app, opening settings, playing a video described by JSON inside the link,
 * opening the premium, privacy or terms screens, refreshing the page header, or ending onboarding.
 * Branches are tried in a fixed order by substring match, and only the first match acts. Other
 * links are checked for connectivity and then loaded into the same view, so the WebView never
 * navigates on its own. The skip branches read subscription flags from, and write premium and
 * onboarding flags to, the preferences passed in by the hosting fragment.
 */
package com.ixnonor.crafts.fragment.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;
import com.ixnonor.crafts.others.EffectObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context starts activities and supplies the language preference, the activity is finished by
 * the skip branches, and the preferences object holds the subscription and onboarding flags.
 */
public class CWebViewClient extends WebViewClient {
    Context mContext;
    Activity activity;
    /**
     * Rebuilt on each video link, with one EffectObject per JSON entry.
     */
    ArrayList<EffectObject> mVideoList;
    SharedPreferences sharedPreferences;

    /**
     * The community fragment passes its activity as both the context and the activity.
     */
    public CWebViewClient(Context context, Activity activity, SharedPreferences sharedPreferences){
        mContext = context;
        this.activity = activity;
        try{
            this.sharedPreferences = sharedPreferences;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returning true tells the WebView the link is handled; every path here ends in true, even
     * after a caught exception, so a page changes only through the explicit loadUrl in the last
     * branch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try{

            // app links and local assets are handled without a connection check
            if(url.contains("http://riafy.me/")){
            }else if(url.contains("file:///android_asset/")){

            }else if(!isNetworkConnected()){
                // Without a connection, any link that is neither an app link nor a local asset is
                // held back with a message, and the return skips every later branch.
                try{
                    Snackbar.make(view,"Please check your interner connection!", Snackbar.LENGTH_LONG).show();
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
            }

            // Branches test with contains, so the first match wins. The specific skip branch must
            // stay above the /skip path match, which catches a skip link of any other host.
            if(url.contains("http://riafy.me/sharetheapp")){
                try{
                    Bundle bundle=new Bundle();
                    // The language tag comes from the preferences file named after the package,
                    // not from the preferences field, and falls back to en.
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("shareappfromcommunity",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                    // The shared text is this app's store listing, built from the activity's
                    // package name.
                    String sharebody = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sharebody);

                    // A chooser is shown each time; the context is the fragment's activity, so no
                    // new-task flag is needed.
                    mContext.startActivity(Intent.createChooser(sendIntent, "Enjoy this awesome app"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }else if(url.contains("thecookbk.com/settings")){
                try {
                    Navigation.findNavController(view).navigate(R.id.action_communityFragment_to_settingsFragment2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            }else if(url.contains("http://riafy.me/learnVideos")){
                // The whole URL is percent-decoded before splitting, so the JSON tail arrives as
                // plain text; a tail of %5B%5D decodes to [], the loop then never runs, and the
                // player opens with empty id, title and channel.
                String value = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                // split takes a regex, so the dots match any character. If the URL ends right
                // after the marker, or has no slash after learnVideos, parts has one entry;
                // parts[1] then throws, the outer catch ends the call with true, and no screen
                // opens.
                String[] parts = value.split("riafy.me/learnVideos/");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("openVideofromcommunity", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // split never yields null entries, so the blank test is the check that matters.
                if (parts[1] != null && !parts[1].trim().equals("")){

                    // These are declared outside the loop and cleared for each object, so a
                    // field missing from one object is empty. The intent carries the last
                    // object's values: for [{"id":"a","title":"T"},{"id":"b"}] it opens video "b"
                    // with an empty title.
                    String videoTitle="";
                    String channelName="";
                    String highThumbnail="";
                    String lowThumbnail="";
                    String videoId = "";
                    try {
                        mVideoList = new ArrayList<>();
                        ArrayList<String> urls = new ArrayList<>();

                        // parts[1] is the text after the learnVideos path, read as a JSON array of
                        // video objects.
                        JSONArray jsonarray = new JSONArray(parts[1]);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            EffectObject mVideoData = new EffectObject();
                            JSONObject jsonobj = jsonarray.getJSONObject(i);
                            videoId = videoTitle = channelName = highThumbnail = lowThumbnail = "";
                            if(jsonobj.has("id")){
                                videoId = jsonobj.getString("id");
                            }
                            if(jsonobj.has("title")){
                                videoTitle = jsonobj.getString("title");
                            }
                            if(jsonobj.has("channelname")){
                                channelName = jsonobj.getString("channelname");
                            }
                            if(jsonobj.has("high thumbnail")){
                                highThumbnail = jsonobj.getString("high thumbnail");
                            }
                            if(jsonobj.has("low thumbnail")){
                                lowThumbnail = jsonobj.getString("low thumbnail");
                            }
                            // tags stays null when absent, and setTags is then skipped so the
                            // object keeps its default.
                            JSONArray array_tags = null;
                            if(jsonobj.has("tags")){
                                array_tags = jsonobj.getJSONArray("tags");
                            }

                            // The fields map onto EffectObject as id to code, title to name, high
                            // thumbnail to original url, channel name to author and low thumbnail
                            // to image url.
                            mVideoData.setEffect_code(videoId);
                            mVideoData.setEffect_name(videoTitle);
                            mVideoData.setOriginal_url(highThumbnail);
                            mVideoData.setAuthor(channelName);
                            mVideoData.setImg_url(lowThumbnail);
                            if(array_tags != null)
                                mVideoData.setTags(array_tags);
                            mVideoList.add(mVideoData);
                        }

                        // Only id, title and channel go to the player; thumbnails and tags stay in
                        // the list. A bad element anywhere in the array throws inside the loop, so
                        // no activity starts.
                        Intent intent=new Intent(mContext, SecondMainActivity.class);
                        intent.putExtra("playerfragment",true);
                        intent.putExtra("code",videoId);
                        intent.putExtra("title",videoTitle);
                        intent.putExtra("channel",channelName);
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }else if(url.contains("http://riafy.me/premiumlearn")){
                try {
                    Bundle bundle=new Bundle();
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("premiumfromcommunity",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    Intent intent=new Intent(mContext, OnBoardingMainActivity.class);
                    // The extra's key and value are the same string.
                    intent.putExtra("fromCardView","fromCardView");
                    mContext.startActivity(intent);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
            }else if(url.contains("communityRefresh")){
                try {
                    // Matches the word anywhere in the URL, on any host. The script call is posted
                    // to the view's queue, so it runs after this callback has returned.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.evaluateJavascript("javascript:setupLoginHeader(2);", null);

                        }
                    });
                    return true;
                } catch (Exception e) {
                    Log.d("itcamehere", "error : " + e.getMessage());
                    e.printStackTrace();
                    return true;
                }
            }else if( url.contains("http://riafy.me/privacy")){
                // Unlike the branches above, privacy and terms do not return inside; after logging
                // they reach the final return true, so the link still does not load. A failed
                // start returns before the analytics event.
                try{
                    Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                    intent.putExtra("privacy","privacy");
                    mContext.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
                try{
                    Bundle bundle=new Bundle();
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("onboardingPrivacyClicked",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if( url.contains("http://riafy.me/terms")){
                try {
                    Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                    intent.putExtra("termsofuse","termsofuse");
                    mContext.startActivity(intent);
                } catch(Exception e){
                    e.printStackTrace();
                    return true;
                }
                try{
                    Bundle bundle=new Bundle();
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("onboardingTermsClicked",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(url.contains("http://riafy.me/skip")){
                try {
                    // premiumapp becomes true when any of purchased, monthlySubscribed or
                    // sixMonthSubscribed is set, and false otherwise.
                    if (!(sharedPreferences.getBoolean("purchased", false)||sharedPreferences.getBoolean("monthlySubscribed",false)||sharedPreferences.getBoolean("sixMonthSubscribed",false))) {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("itcamehere", "skip " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                    //Skip The OnBoarding Progress.
                    sharedPreferences.edit().putBoolean("appOpened", true).apply();
                    // NEW_TASK with CLEAR_TOP restarts the app at the splash screen, and finishing
                    // the host activity takes the current screen off the back stack. The appOpened
                    // flag is written before the restart.
                    Intent intent = new Intent(mContext, SplashScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    activity.finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // This runs after finish; finish does not stop the method, so the event is
                    // still logged.
                    Bundle bundle=new Bundle();
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("onboardingSkipClicked",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if("/skip".equals(Uri.parse(url).getPath())){
                // This matches a URL whose path is exactly /skip that the specific prefix above did
                // not, and repeats that branch's flag update and restart. Pages that merely have
                // "skip" in their address load below.
                try {
                    if (!(sharedPreferences.getBoolean("purchased", false)||sharedPreferences.getBoolean("monthlySubscribed",false)||sharedPreferences.getBoolean("sixMonthSubscribed",false))) {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Skip The OnBoarding Progress.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
                // Unlike the specific branch, these steps have no try of their own, so a failure
                // here skips the analytics event and lands in the outer catch.
                Intent intent = new Intent(mContext, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                activity.finish();
                try{
                    Bundle bundle=new Bundle();
                    bundle.putString("language",mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                    FirebaseAnalytics.getInstance(mContext).logEvent("onboardingSkipClicked",bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Any other link, including a local asset not matched above, loads in this same
                // view rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Uses the older NetworkInfo API and queries the active network twice. If the lookup throws,
     * it reports connected, so the link goes on to load rather than being held back.
     */
    private boolean isNetworkConnected() {
        //Check Mobile Data & WiFi Both
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
}
