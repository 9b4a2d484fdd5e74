/*
 * Intercepts each link a WebView tries to open and turns links under the bridge prefix into app
 * actions: sharing the app, opening a video category or a video player, the premium screen, the
 * privacy and terms pages, and leaving onboarding. Each click goes through
 * shouldOverrideUrlLoading. It first checks that the link is a bridge link, a bundled asset link,
 * or that a network is up. It then picks the first command path the URL contains, logs a Firebase
 * event tagged with the stored language, and starts the matching activity. The learn-video and
 * search-category commands carry a URL-encoded JSON array after the command path. Links that match
 * no command load in the same WebView, offline links to other pages show a Snackbar, and the two
 * skip commands write purchase and onboarding flags and finish the hosting activity.
 */
package com.ixnonor.crafts.fragment.newHome;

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

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.activity.SplashScreen;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;
import com.ixnonor.crafts.others.EffectObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeClient extends WebViewClient {
    // Prefix of the in-app links handled by this client
    private static final String baseUrl = "http://bridge.example/";

    /**
     * Used to start every activity and to read the language preference. The videoCategory command
     * casts it to MainActivity, so there it must be that activity; otherwise the cast throws, is
     * caught, and nothing opens.
     */
    Context mContext;
    /**
     * Used only for its package name in the share text and to be finished by the skip commands.
     */
    Activity activity;
    /**
     * Holds the purchase flags read by the skip commands and receives premiumapp and appOpened;
     * the analytics language comes from a separate preferences file named after the package.
     */
    SharedPreferences sharedPreferences;
    /**
     * Rebuilt on every learnVideos link, with one EffectObject per JSON entry in array order.
     */
    ArrayList<EffectObject> mVideoList;
    /**
     * Keeps the references exactly as passed; nothing is checked here, so a null argument only
     * shows up later when a handler uses it.
     */
    public NewHomeClient(Context context, Activity activity, SharedPreferences sharedPreferences) {
        try {
            mContext = context;
            this.activity = activity;
            this.sharedPreferences = sharedPreferences;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path returns true, including failures and the offline case, so the WebView never loads
     * a URL on its own. Pages that should load are passed to loadUrl explicitly below.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try{
            // Logging is kept apart from handling: a malformed percent escape makes decode throw,
            // which is caught here and does not stop the link from being processed.
            Log.d("itcamehere", "Clicked url : "+ URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
        }catch (Exception e){
            Log.d("itcamehere", "Clicked error : "+ e.getMessage());
            e.printStackTrace();

        }
        try {
            // Bridge and bundled asset links pass even offline; any other URL passes only when
            // isNetworkConnected reports a network, otherwise the Snackbar branch runs.
            if(url.contains(baseUrl) || url.contains("file:///android_asset/") || isNetworkConnected()){
                // Branches are tested in order with contains(), so a path must come before any
                // shorter path it starts with: premiumlearn before premium. A command path
                // anywhere in the URL, even in a query string, is enough to match.
                if (url.contains(baseUrl+"sharetheapp")) {
                    try{
                        Bundle eventsBundle = new Bundle();

                        // The language tag defaults to en when unset. Analytics sits in its own
                        // try, so a logging failure never blocks the share that follows.
                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("shareappfromcommunity", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                        // The shared text is the store listing link built from the hosting
                        // activity's package name.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        mContext.startActivity(Intent.createChooser(sendIntent, "Enjoy this awesome app"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(url.contains(baseUrl+"videoCategory")){
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("categoryOpen", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        String[] parts =  url.split("videoCategory/");
                        if(parts.length > 1){
                            Log.d("itcamehere", "item: "+ URLDecoder.decode(parts[1], StandardCharsets.UTF_8.name()));
                            ((MainActivity)mContext).openFragmentVideos(URLDecoder.decode(parts[1], StandardCharsets.UTF_8.name()), URLDecoder.decode(parts[1], StandardCharsets.UTF_8.name()), false, false);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                else if(url.contains(baseUrl+"learnVideos")){
                    // The whole URL is decoded before splitting, so the JSON may arrive
                    // percent-encoded. URLDecoder also turns + into a space, so a literal plus in
                    // the JSON must be sent as %2B. A URL without the trailing slash leaves one
                    // part, parts[1] throws, and the outer catch returns true before the event is
                    // logged.
                    String s = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                    String[] parts = s.split("bridge.example/learnVideos/");
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("openVideofromcommunity", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(parts[1] != null && !parts[1].trim().equals("")){
                        try {
                            mVideoList = new ArrayList<>();
                            ArrayList<HashMap<String, String>> learnvideoarray = new ArrayList<>();
                            // Malformed JSON throws into the catch below, and so does an entry
                            // that is not an object or a tags value that is not an array. In each
                            // case no player opens and the method ends at the final return.
                            JSONArray videoarray = new JSONArray(parts[1]);

                            // These are declared outside the loop and cleared for each entry, so
                            // an entry missing a key gets an empty string, and after the loop they
                            // hold the last entry's values. With an empty array they stay empty
                            // strings, and the player still opens.
                            String videoId = "";
                            String videoTitle = "";
                            String videoChannel = "";
                            String videoHighThumbnail = "";
                            String videoLowThumbnail = "";

                            for (int i = 0; i < videoarray.length(); i++) {
                                EffectObject effectObject = new EffectObject();
                                JSONObject videosData = videoarray.getJSONObject(i);
                                videoId = videoTitle = videoChannel = videoHighThumbnail = videoLowThumbnail = "";
                                if(videosData.has("id")){
                                    videoId = videosData.getString("id");
                                }
                                if(videosData.has("title")){
                                    videoTitle = videosData.getString("title");
                                }
                                if(videosData.has("channelname")){
                                    videoChannel = videosData.getString("channelname");
                                }
                                if(videosData.has("high thumbnail")){
                                    videoHighThumbnail = videosData.getString("high thumbnail");
                                }
                                if(videosData.has("low thumbnail")){
                                    videoLowThumbnail = videosData.getString("low thumbnail");
                                }
                                JSONArray videoTags = null;
                                if(videosData.has("tags")){
                                    videoTags = videosData.getJSONArray("tags");
                                }
                                // The high thumbnail goes to original_url and the low one to
                                // img_url. Tags are set only when present, so otherwise the
                                // EffectObject keeps its default.
                                effectObject.setEffect_code(videoId);
                                effectObject.setEffect_name(videoTitle);
                                effectObject.setOriginal_url(videoHighThumbnail);
                                effectObject.setAuthor(videoChannel);
                                effectObject.setImg_url(videoLowThumbnail);
                                if(videoTags != null){
                                    effectObject.setTags(videoTags);
                                }
                                mVideoList.add(effectObject);
                            }
                            // Only id, title and channel are passed; thumbnails and tags stay in
                            // mVideoList. For [{"id":"a1","title":"T","channelname":"C"}] the
                            // intent carries code a1, title T and channel C.
                            Intent intent = new Intent(mContext, SecondMainActivity.class);
                            intent.putExtra("playerfragment", true);
                            intent.putExtra("code", videoId);
                            intent.putExtra("title", videoTitle);
                            intent.putExtra("channel", videoChannel);
                            mContext.startActivity(intent);
                            return true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if(url.contains(baseUrl+"premiumlearn")){
                    //Handle Premium from community feature
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("premiumfromcommunity", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // Same destination and extra as the premium link; only the event name
                        // differs. A failed start still ends at the final return true.
                        Intent intent = new Intent(mContext, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView", "fromCardView");
                        mContext.startActivity(intent);
                        return true;
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                else if(url.contains(baseUrl+"premium")){
                    //Handle Premium from home feature
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("premiumfromHome", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        Intent intent = new Intent(mContext, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView", "fromCardView");
                        mContext.startActivity(intent);
                        return true;
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                else if(url.contains(baseUrl+"categoryFromSearch")){
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("categoryFromSearch", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // The part after the command path is split from the raw URL and decoded on
                        // its own with UTF-8. Each entry with a name starts its own
                        // SecondMainActivity: [{"name":"Origami"},{"name":"Clay"}] starts two. An
                        // entry without a name is skipped by the inner catch, and an empty array
                        // starts none but still returns true.
                        String[] parts =  url.split("categoryFromSearch/");
                        JSONArray jsonArray = new JSONArray(URLDecoder.decode(parts[1], "UTF-8"));
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            try {
                                String category = obj.getString("name");
                                try {
                                    String imageUrl = obj.getString("img");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Intent intent = new Intent(mContext, SecondMainActivity.class);
                                intent.putExtra("playercategoryfragment", true);
                                intent.putExtra("category", category);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                //privacy policy
                else if(url.contains(baseUrl+"privacy")){
                    try {
                        // If the start fails the method returns at once, so the event is logged
                        // only after a successful start.
                        Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                        intent.putExtra("privacy", "privacy");
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        return true;
                    }

                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("onboardingPrivacyClicked", eventsBundle);
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    return true;
                    //terms of use
                } else if(url.contains(baseUrl+"terms")){
                    try {
                        // Mirrors the privacy branch with the termsofuse extra: a failed start
                        // returns before the event is logged.
                        Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                        intent.putExtra("termsofuse", "termsofuse");
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        return true;
                    }
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("onboardingTermsClicked", eventsBundle);
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    return true;
                }
                //skip on boarding
                else if(url.contains(baseUrl+"skip")){
                    try{
                        // premiumapp becomes false only when purchased, monthlySubscribed and
                        // sixMonthSubscribed are all false; any one of them being true makes it
                        // true. apply() updates the in-memory preferences at once and writes to
                        // disk in the background.
                        if (!sharedPreferences.getBoolean("purchased", false) &&
                                !sharedPreferences.getBoolean("monthlySubscribed", false) &&
                                !sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                            sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Log.d("itcamehere", "skip "+ URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                        // appOpened is written before the splash screen starts. CLEAR_TOP removes
                        // activities above a SplashScreen already in the task, and NEW_TASK lets
                        // the start work when mContext is not an Activity. finish() does not end
                        // this method, so the event below is still logged.
                        sharedPreferences.edit().putBoolean("appOpened", true).apply();
                        Intent intent;
                        intent = new Intent(mContext, SplashScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        activity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("onboardingSkipClicked", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }
                // a skip link of another host: its path is exactly /skip
                else if("/skip".equals(Uri.parse(url).getPath())){

                    // This matches a /skip path on any host, but not pages that merely have
                    // "skip" in their address. It repeats the bridge skip handling.
                    try{
                        if (!sharedPreferences.getBoolean("purchased", false) &&
                                !sharedPreferences.getBoolean("monthlySubscribed", false) &&
                                !sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                            sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Unlike the bridge branch, these steps have no try of their own. If the start
                    // or finish throws, the outer catch takes over and the skip event is not
                    // logged.
                    sharedPreferences.edit().putBoolean("appOpened", true).apply();
                    Intent intent;
                    intent = new Intent(mContext, SplashScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    activity.finish();
                    try{
                        Bundle eventsBundle = new Bundle();

                        eventsBundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));

                        FirebaseAnalytics.getInstance(mContext).logEvent("onboardingSkipClicked", eventsBundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return true;
                }
                else {
                    // Unmatched links load in this same WebView rather than being handed to
                    // another app.
                    view.loadUrl(url);
                }
            } else{
                // Reached when the link is neither a bridge nor an asset link and no network is
                // up. The message shows over the WebView and nothing loads.
                Snackbar.make(view, "Please check your interner connection!", Snackbar.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached by branches with no return of their own, such as share, videoCategory and the
        // final else, and after any failure caught above.
        return true;
    }

    /**
     * getActiveNetworkInfo is null when there is no default network. Any exception, such as a
     * missing network-state permission, falls through to return true, so a failed check counts as
     * connected.
     */
    private boolean isNetworkConnected() {
        try{
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
}
