/*
 * Intercepts navigation inside an in-app web view so that the page can drive native features. URLs
 * on the app's hosts that carry a command segment (/activatesearch, /checkVideoFav/,
 * /toggleVideoFav/, /categoryFromSearch/, /learnVideos/, /viewStory/) are handled natively and
 * consumed. For most of these commands, the URL-decoded JSON after the segment either starts
 * SecondMainActivity or updates the favourites database and reports back to the page through
 * setFavStatus. The checks run in a fixed order and the first match returns true. Other in-app
 * links go to the activity's deep-link handler, and when offline without a cache a blocking retry
 * dialog is shown instead of loading.
 */
package com.ixnonor.crafts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.EffectObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers must pass a Context that is a SecondMainActivity for the deep-link and premium paths to
 * work, because those paths cast it; a failed cast is caught and only printed.
 */
public class CookbookmyWebClient_generic extends WebViewClient {
    Context mContext;
    String url_passed;
    WebView mWebView;
    ProgressWheel progress_material;
    /**
     * When true, the offline check in shouldOverrideUrlLoading and in the retry button is skipped,
     * so navigation proceeds without a connection.
     */
    boolean cachedOffline;
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, on seeing a
     * player/play.html URL in the constructor or in shouldOverrideUrlLoading.
     */
    static boolean newPlayer=false;
    BaseValues mBaseValues;

    public CookbookmyWebClient_generic(Context mContext, String url_passed,
                                       WebView mWebView, ProgressWheel progress_material, boolean cachedOffline
    ,BaseValues mBaseValues) {
        // Also remembered as the URL that the retry button in the offline dialog reloads until a
        // navigation replaces it.
        this.mContext = mContext;
        this.url_passed = url_passed;

        try {
            if (url_passed != null) {
                if (url_passed.contains("player/play.html")) {
                    newPlayer = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        this.mWebView=mWebView;
        this.progress_material=progress_material;
        this.cachedOffline=cachedOffline;
        this.mBaseValues=mBaseValues;
    }


    /**
     * Hides the loading wheel once any page finishes; a null wheel throws, and the exception is
     * caught and printed.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            progress_material.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        // Overwritten before any check so that, if the load is blocked for being offline, the
        // retry button reloads this URL rather than the first one.
        this.url_passed = url;

        try {
            if (url_passed != null) {
                if (url_passed.contains("player/play.html")) {
                    newPlayer = true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        try{



            if(url_passed!=null) {


                // Matches one of the three app hosts but excludes the media subdomain and
                // /openurl/ links, so those fall through to later checks. A search URL is consumed
                // here and only an analytics event is logged, so the WebView never loads it.
                if((url_passed.contains("recipes-main.example")||url_passed.contains("partner-site.example")||url_passed.contains("recipesapp://app"))
                        &&!url_passed.contains("media.recipes-main.example")&&!url_passed.contains("/openurl/")&&(url_passed.contains("/activatesearch")
                        ||url_passed.contains("/activateVoiceSearch"))){

                    if(url_passed.contains("/activateVoiceSearch")){
                        try {
                            BaseValues.logAnalytics("Voice assistant", " open deeplink- "+url_passed, "Language- " + mBaseValues.selected_language + " Country- " + BaseValues.simcountry, true);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }else {
                        try {
                            BaseValues.logAnalytics("Voice assistant", " open deeplink- " + url_passed, "Language- " + mBaseValues.selected_language + " Country- " + BaseValues.simcountry, true);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    // Returning true tells the WebView not to load the URL itself.
                    return true;
                }





            }
        }catch (Exception e){
            e.printStackTrace();

        }



        try{
                if(url_passed!=null) {


                    // The checkVideoFav branch omits the studio host that the later branches
                    // accept, so a studio URL with this segment is not handled here.
                    if ((url_passed.contains("recipes-main.example") || url_passed.contains("partner-site.example") || url_passed.contains("recipesapp://app"))
                            && !url_passed.contains("media.recipes-main.example") && url_passed.contains("/checkVideoFav/")) {

                        try {
                            String codeJSON = url_passed.split("checkVideoFav/")[1];

                            codeJSON = URLDecoder.decode(codeJSON, "UTF-8");

                            JSONObject jsonReel = new JSONObject(codeJSON);


                            try {
                                checkFavs(jsonReel.getString("title"), jsonReel.getString("id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }



                }
            }catch (Exception e){
                e.printStackTrace();

            }



            try{
                if(url_passed!=null) {


                    if((url_passed.contains("recipes-main.example")||url_passed.contains("partner-site.example")||url_passed.contains("recipesapp://app")||url_passed.contains("studio-site.example"))
                            &&!url_passed.contains("media.recipes-main.example")&&url_passed.contains("/toggleVideoFav/")) {

                        try {
                            // The payload needs "id" and "high thumbnail", or getString throws and
                            // no toggle happens. A missing title only leaves titlefav empty, and
                            // optString gives "" for a missing channelname.
                            String codeJSON=url_passed.split("toggleVideoFav/")[1];

                            codeJSON=URLDecoder.decode(codeJSON,"UTF-8");

                            JSONObject jsonReel=new JSONObject(codeJSON);
                            String titlefav="";
                            try {
                                titlefav=jsonReel.getString("title");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            toggleFavs(jsonReel.getString("id"),titlefav,jsonReel.getString("high thumbnail"),jsonReel.optString("channelname"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }


                }
            }catch (Exception e){
                e.printStackTrace();

            }

            try{
                if(url_passed!=null) {


                    if ((url_passed.contains("recipes-main.example") || url_passed.contains("partner-site.example") || url_passed.contains("recipesapp://app") || url_passed.contains("studio-site.example"))
                            && !url_passed.contains("media.recipes-main.example") && url_passed.contains("/categoryFromSearch/")) {

                        try {
                            String codeJSON = url_passed.split("categoryFromSearch/")[1];

                            codeJSON = URLDecoder.decode(codeJSON, "UTF-8");

                            // The payload is a JSON array. Each element with a "name" starts its
                            // own SecondMainActivity in array order, so two elements open two
                            // screens. An element without "name" is skipped by the inner catch,
                            // and the loop goes on.
                            JSONArray jsonReels = new JSONArray(codeJSON);
                            for (int i = 0; i < jsonReels.length(); i++) {
                                JSONObject jsonReel = jsonReels.getJSONObject(i);
                                try {
                                    String name = jsonReel.getString("name");


                                    String thumbnailImage = "";
                                    try {
                                        thumbnailImage = jsonReel.getString("img");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(mContext, SecondMainActivity.class);
                                    intent.putExtra("playercategoryfragment", true);
                                    intent.putExtra("category", name);
                                    mContext.startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        return true;
                    }


                }

            }catch (Exception e){
                e.printStackTrace();

            }

            try{


                    if (url_passed != null) {

                        if (url_passed != null) {


                            if ((url_passed.contains("recipes-main.example") || url_passed.contains("partner-site.example") || url_passed.contains("recipesapp://app") || url_passed.contains("studio-site.example"))
                                    && !url_passed.contains("media.recipes-main.example") && url_passed.contains("/learnVideos/")) {


                                try {


                                    String codeJSON = url_passed.split("learnVideos/")[1];

                                    codeJSON = URLDecoder.decode(codeJSON, "UTF-8");

                                    JSONArray jsonReels = new JSONArray(codeJSON);
                                    try {


                                        // Unlike the category loop, one try wraps the whole loop.
                                        // An element missing id, channelname, title or medium
                                        // thumbnail stops all later elements, though screens
                                        // already started stay open.
                                        for (int i = 0; i < jsonReels.length(); i++) {
                                            JSONObject jsonReel = jsonReels.getJSONObject(i);

                                            String code = jsonReel.getString("id");
                                            String channel = jsonReel.getString("channelname");
                                            String title = jsonReel.getString("title");
                                            String thumbnail = jsonReel.getString("medium thumbnail");

                                            Intent intent = new Intent(mContext, SecondMainActivity.class);
                                            intent.putExtra("playerfragment", true);
                                            intent.putExtra("code", code);
                                            intent.putExtra("title", title);
                                            intent.putExtra("channel", channel);
                                            mContext.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return true;


                        }
                    }


                }

            }catch (Exception e){
                e.printStackTrace();

            }

        try{


            if (url_passed != null) {

                if (url_passed != null) {


                    if ((url_passed.contains("recipes-main.example") || url_passed.contains("partner-site.example") || url_passed.contains("recipesapp://app") || url_passed.contains("studio-site.example"))
                            && !url_passed.contains("media.recipes-main.example") && url_passed.contains("/viewStory/")) {
                        String storyId="";
                        try {

                            // Everything after viewStory/ is appended as it stands as the id query
                            // parameter of the reader URL. An empty remainder throws, which is
                            // caught, and the branch still returns true.
                            storyId = url_passed.split("viewStory/")[1];


                            Intent mArticle=new Intent(mContext, SecondMainActivity.class);
                            mArticle.putExtra("readerfragment",true);
                            mArticle.putExtra("articlereader","https://reader-host.example/app/play/readingRoom.html?id="+storyId);
                            mContext.startActivity(mArticle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;


                    }


                }


            }

        }catch (Exception e){
            e.printStackTrace();

        }

        try {
            // Any other in-app link is handed to the activity's deep link handler
            if (url_passed != null && (url_passed.contains("recipes-main.example") || url_passed.contains("partner-site.example") || url_passed.contains("recipesapp://app"))
                    && !url_passed.contains("media.recipes-main.example") && !url_passed.contains("/openurl/") && mContext != null) {
                ((SecondMainActivity) mContext).openDeepLink(url_passed, "", mContext);
                // Reached only when no command segment matched above, so command URLs never reach
                // openDeepLink.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline and not cached: the spinner and the web view are hidden and the dialog is shown.
        // Returning true cancels this load, and the dialog's retry button is the way to reload it.
        if (!BaseValues.isOnline(mContext,true)&&!cachedOffline) {


            //Check connection
            progress_material.setVisibility(View.INVISIBLE);


            makeAndShowDialogBox(mContext.getString(R.string.no_internet)).show();
            mWebView.setVisibility(View.INVISIBLE);


            return true;

        }
        // The WebViewClient default returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url_passed);

    }

    /**
     * Despite the name, this only builds the dialog; callers call show(). setCancelable(false)
     * means back or outside taps cannot dismiss it, so the user must retry or cancel.
     */
    private AlertDialog makeAndShowDialogBox(String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext).setCancelable(false).setTitle(mContext.getString(R.string.no_connection)).setMessage(message)
                .setPositiveButton(mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {

                    // Retry checks connectivity again. If still offline it stacks a fresh dialog,
                    // because this one has already been dismissed by the button press. Otherwise
                    // it reveals the web view and reloads the last intercepted URL.
                    public void onClick(DialogInterface dialog, int which) {

                        try {


                            if (!BaseValues.isOnline(mContext,true)&&!cachedOffline) {

                                makeAndShowDialogBox(mContext.getString(R.string.no_internet)).show();



                            } else {
                                mWebView.setVisibility(View.VISIBLE);
                                mWebView.loadUrl(url_passed);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel treats the context as an Activity and simulates a back press to leave
                    // the screen.
                    public void onClick(DialogInterface dialog, int w) {

                        try {
                            ((Activity) mContext).onBackPressed();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        return alert.create();
    }

    /**
     * JSONObject.quote returns a double-quoted, escaped string literal that is also valid
     * JavaScript, so an id such as a"1 becomes "a\"1" and cannot end the setFavStatus call early.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value);
    }

    /**
     * Favourites are keyed by the upper-cased title, not by the code, so "Soup" and "SOUP" are the
     * same favourite. The code is only used to tell the page which item's icon to set.
     */
    public void checkFavs(String title,String code){

        Log.d("checkFavs","code : "+code);


        try {

            if (!mBaseValues.db_sqlite_operations_clearables.checkFav(title.toUpperCase())) {


                webviewInsertJS("setFavStatus(" + jsString(code) + ",false)");

            }
            else {
                webviewInsertJS("setFavStatus(" + jsString(code) + ",true)");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The title is upper-cased here, so a null title throws and the outer catch ends the call with
     * no toggle and no analytics. The call toggles the favourite, or shows a premium upsell
     * instead, and reports the final state to the page.
     */
    public void toggleFavs(final String code,final String title,String thumbnail,String channel){

        try {

            EffectObject effectobject = new EffectObject();
            effectobject.setEffect_code(code);
            effectobject.setEffect_name(title);
            effectobject.setImg_url(thumbnail);
            // the favourites list shows original_url and author
            effectobject.setOriginal_url(thumbnail);
            effectobject.setAuthor(channel);


            SharedPreferences sharedPref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            // The upsell applies only to non-premium users who have toggled once before
            // ("firstfav") and when a price is known that is neither empty nor "0". The first
            // toggle always goes to the else branch, which sets firstfav.
            if (!BaseValues.premium && sharedPref.getBoolean("firstfav",false) && BaseValues.premiumPrice != null && !BaseValues.premiumPrice.isEmpty()&&!BaseValues.premiumPrice.equals("0")){


                try {
                    Random r = new Random();
                    // nextInt(3) yields 0, 1 or 2. Values 0 and 1 (about two thirds of the time)
                    // open the in-activity premium options, and 2 launches MainActivity with the
                    // fromOneTimeArticle flag.
                    int randomTime = r.nextInt(3);

                    if(randomTime==0||randomTime==1){
                        ((SecondMainActivity)mContext).showPremiumOptions();
                    }else {

                        try {
                            sharedPref.edit().putInt("appOpenedtime", 1).apply();
                            Intent premiumIntent = new Intent(mContext, MainActivity.class);
                            premiumIntent.putExtra("fromOneTimeArticle", true);
                            mContext.startActivity(premiumIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    try{
                        Bundle bndlanalytics = new Bundle();
                        bndlanalytics.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics;
                        mFirebaseAnalytics=FirebaseAnalytics.getInstance(mContext);
                        mFirebaseAnalytics.logEvent("favouriteSecondClickBlocked", bndlanalytics);

                    }catch (Exception e){
                        e.printStackTrace();
                    }



                    try {
                        // The page is told the item is not a favourite, because no database change
                        // is made on the upsell path.
                        String JS_COOKBOOK_DARK = "setFavStatus(" + jsString(code) + ",false)";

                        webviewInsertJS(JS_COOKBOOK_DARK);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else {

                try {
                    // Set before the database work, so even a toggle that later fails counts as
                    // the first one and sends later taps to the upsell path.
                    sharedPref.edit().putBoolean("firstfav", true).apply();
                    // If the title is absent it is inserted, otherwise it is deleted. After either
                    // change the whole list is reread and mirrored to SharedPreferences, and the
                    // page icon is set to match the new state.
                    if (!mBaseValues.db_sqlite_operations_clearables.checkFav(effectobject.getEffect_name().toUpperCase())) {


                        mBaseValues.db_sqlite_operations_clearables.insertfav(effectobject.getEffect_name().toUpperCase(), effectobject);

                        Snackbar.make(mWebView, "Video added to your favourites", Snackbar.LENGTH_SHORT).show();
                        saveArrayList(mBaseValues.db_sqlite_operations_clearables.selectfavs());

                        webviewInsertJS("setFavStatus(" + jsString(code) + ",true)");

                    } else {


                        mBaseValues.db_sqlite_operations_clearables.deleteFav(effectobject.getEffect_name().toUpperCase(), effectobject);

                        Snackbar.make(mWebView, "Video removed from your favourites", Snackbar.LENGTH_SHORT).show();

                        saveArrayList(mBaseValues.db_sqlite_operations_clearables.selectfavs());

                        webviewInsertJS("setFavStatus(" + jsString(code) + ",false)");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Logged on both the upsell and the toggle paths, so favouriteClick counts every tap
            // that gets this far, while favouriteSecondClickBlocked counts only the upsell taps.
            try{
                Bundle bndlanalytics = new Bundle();
                bndlanalytics.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                FirebaseAnalytics.getInstance(mContext).logEvent("favouriteClick", bndlanalytics);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Stores the list as a Gson JSON string under "favslist" in the package-named preferences
     * file. apply() writes in the background, so a read straight after sees the new value in
     * memory.
     */
    public void saveArrayList(ArrayList<EffectObject> list) {
        try {

            SharedPreferences.Editor editor = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("favslist", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * evaluateJavascript must run on the WebView's thread. Posting to the view's queue makes this
     * safe to call from any thread, and it also means the script runs after the current work on
     * that thread, not at once.
     */
    public void webviewInsertJS(final String jsFunction){
        try {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("webview","webview js inserted"+"javascript:"+jsFunction);
                        mWebView.evaluateJavascript("javascript:"+jsFunction, null);
                    } catch (Exception e) {
                        Log.d("fewafew","webview error:"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    // Deliberately does nothing when a page starts loading
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
