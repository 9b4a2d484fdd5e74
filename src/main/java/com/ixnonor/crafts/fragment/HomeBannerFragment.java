/*
 * Builds the home screen's grid of category cards, showing a cached copy first and then refreshing
 * it from the server. onCreateView runs the setup once, while rootView is still null. It reads the
 * home JSON cached in the local database and, if that parses, passes it to
 * setupEffectsWithAdapter. It then calls getJsonFromServer, whose success callback may rebuild the
 * grid and overwrite the cache. setupEffectsWithAdapter turns each entry into an EffectObject,
 * adds ad placeholders at the mAdPostitions indices, attaches a new adapter, refills
 * MainActivity's suggestions, and syncs favourites between the database and a Gson list in shared
 * preferences.
 */
package com.ixnonor.crafts.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.LanguageChooser;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.EffectObject;
import com.ixnonor.crafts.others.HomeRecyclerAdapter;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;

public class HomeBannerFragment extends Fragment {

    RecyclerView mRecyclerView;
    HomeRecyclerAdapter mRecyclerAdapter;

    /**
     * Supplies the database helper (db_sqlite_operations_clearables), the HTTP client and the URL
     * parameters. It is taken from MainActivity when possible, otherwise built here.
     */
    BaseValues mBaseValues;
    EffectObject mPushEffectObject=null;
    private View progressView;
    /**
     * Set at the end of setupEffectsWithAdapter; onResume hides the progress view only once this
     * is true.
     */
    boolean loaded=false;

    /**
     * Static, so it is shared by every instance in the process: after one server response has
     * replaced a non-empty cache, later differing responses no longer rebuild the grid unless the
     * cache is empty or the request is a retry.
     */
    static boolean adapterRefreshed=false;
    /**
     * Number of extra adapter slots that hold ad placeholders; onCreateView resets it to 0 before
     * any grid is built.
     */
    int adCount=3;
    /**
     * Adapter indices that get an ad placeholder instead of a category; the adapter also receives
     * this list.
     */
    ArrayList<Integer> mAdPostitions=new ArrayList<>();

    public FloatingActionButton mSearchButton;

    public static int interadCount=1;
    /**
     * Set to true the first time this fragment inflates its view.
     */
    public static boolean homepageloaded=false;
    LinearLayout mLinearLayout;

    /**
     * Per-app heap limit in megabytes from ActivityManager, passed to the adapter.
     */
    int memoryClass;
    private boolean backPressed=false;

    /**
     * All setup happens only while rootView is null, so a recreated view returns the same inflated
     * tree without fetching again. The order matters: mBaseValues, progressView, the screen size
     * and memoryClass must be set before the cached JSON is laid out, because
     * setupEffectsWithAdapter reads all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Needed so that onCreateOptionsMenu is called for this fragment and can hide the
            // activity's menu items.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sliding_fragemnt_adapter,
                    container, false);

            homepageloaded=true;



            try {
                mLinearLayout=rootView.findViewById(R.id.slidingLinear);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //analytics for language
            try{
                Bundle analytics_bundle=new Bundle();
                // Language comes from the "languageset" preference, defaulting to "en".
                analytics_bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
                FirebaseAnalytics.getInstance(getActivity()).logEvent("homePageLoaded",analytics_bundle);
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Casting fails if the host is not MainActivity; both that case and a null field
                // fall back to a fresh BaseValues.
                mBaseValues = ((MainActivity) getActivity()).mBaseValues;
                if(mBaseValues==null){
                    mBaseValues=new BaseValues(getActivity(),null,null);
                }
            }catch (Exception e){
                mBaseValues=new BaseValues(getActivity(),null,null);
            }

            try{
                progressView = rootView.findViewById(R.id.progressView);
                progressView.setVisibility(View.GONE);
                // The empty listener makes the overlay clickable, so taps while loading are
                // consumed instead of reaching the cards beneath.
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            try{

                mSearchButton= rootView.findViewById(R.id.main_fab_voice);
                // Builds whose package name contains "kids" start with the search button hidden;
                // the scroll listener added later can still show it.
                if(getActivity().getPackageName().contains("kids")){
                    mSearchButton.hide();
                }else{
                    mSearchButton.show();
                }

                mSearchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            Intent searchIntent= new Intent(getActivity(), SecondMainActivity.class);
                            // Opens SecondMainActivity with the searchFragment extra set to true.
                            searchIntent.putExtra("searchFragment", true);
                            getActivity().startActivity(searchIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                mRecyclerView =rootView.findViewById(R.id.recyclerView);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
                // Positions 0, 3, 6 and so on span both columns, and the two positions after each
                // share a row. For example, 0 fills row one, 1 and 2 share row two, and 3 fills
                // row three. setupEffectsWithAdapter replaces this layout manager.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try{
                            if(position%3==0){
                                return 2;
                            }else{
                                return 1;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return 1;
                    }
                });
                mRecyclerView.setLayoutManager(gridLayoutManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // With no arguments or no such entry the exception is swallowed and
                // mParentEffectObject stays null.
                mParentEffectObject= (EffectObject) getArguments().getSerializable("effectObject");
            } catch (Exception e) {
            }


            try {
                online=BaseValues.isOnline(getActivity(),true);
                // With no ad count and no positions, the adapter list built later holds exactly
                // the category entries.
                adCount=0;
                mAdPostitions=new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                // getRealMetrics, from API 17, reports the full display including system bars;
                // older devices fall back to getMetrics.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);
                } else {
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                }

                // screen_width is the base for every card and margin size computed in
                // setupEffectsWithAdapter.
                screen_height=displaymetrics.heightPixels;
                screen_width=displaymetrics.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                memoryClass= am.getMemoryClass();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // Stays visible until setupEffectsWithAdapter hides it.
                progressView.setVisibility(View.VISIBLE);


                //url for new json clicks
                String homeUrl=getString(R.string.homeurl);

                //loading from local memory
                JSONArray mJSONArray=null;
                try {
                    // If nothing is cached or the text is not valid JSON, the constructor throws
                    // and mJSONArray stays null, so only the server response can fill the grid.
                    // homeJson keeps whatever getHome returned, for comparison in onSuccess.
                    homeJson= mBaseValues.db_sqlite_operations_clearables.getHome();
                    mJSONArray= new JSONArray(homeJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mJSONArray!=null){
                    setupEffectsWithAdapter(mJSONArray,"category");
                }

                // Request URL is homeurl, then "?versionCode=" and the version code, then the
                // extra parameters from BaseValues. failcheck is false, so a response rebuilds the
                // grid only under the conditions in onSuccess.
                getJsonFromServer(homeUrl+"?versionCode="+BaseValues.versioncode+mBaseValues.append_UrlParameters(getActivity()),false);
                try {
                    BaseValues.logAnalytics("Home page", "Loaded", BaseValues.simcountry,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BaseValues.logAnalytics("Sliding page","created",BaseValues.simcountry,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }


    boolean online;
    View rootView;
    int screen_height,screen_width;
    EffectObject mParentEffectObject=null;


    int pushCount=-1;
    /**
     * Last home JSON stored in the database; each server response is compared with it so identical
     * data does not rebuild the grid.
     */
    String homeJson="";

    /**
     * Rebuilds the whole grid from a JSON array of category objects. It is called with the cached
     * array and again with server arrays, and each call replaces the layout manager, adapter and
     * suggestion list.
     */
    void setupEffectsWithAdapter(JSONArray mJSONArray,String apiType){


        try {
            ((MainActivity) getActivity()).suggestions = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Setting EffectObject
        try {
            ArrayList<EffectObject> mEffectObjects;
            EffectObject mTempObject;

            //effect objects
            mEffectObjects=new ArrayList<>();
            for(int i=0;i<mJSONArray.length();i++){
                mTempObject=new EffectObject();
                try {
                    // The category string serves as both name and code. If "category" is missing,
                    // the object keeps its defaults but is still added to the grid.
                    mTempObject.setEffect_name(mJSONArray.getJSONObject(i).getString("category"));
                    mTempObject.setEffect_code(mJSONArray.getJSONObject(i).getString("category"));

                    // Entry 0 never becomes a suggestion. Later entries are added unless, once
                    // trimmed, they are blank or exactly "premium".
                    if(i>0){
                        try {
                            if(!mJSONArray.getJSONObject(i).getString("category").trim().isEmpty() &&
                                    !mJSONArray.getJSONObject(i).getString("category").trim().equals("premium")){
                                ((MainActivity) getActivity()).suggestions.add(mJSONArray.getJSONObject(i).getString("category"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The same imgurl value is stored as both the image URL and the original URL.
                    mTempObject.setImg_url(mJSONArray.getJSONObject(i).getString("imgurl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mTempObject.setOriginal_url(mJSONArray.getJSONObject(i).getString("imgurl"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Every category card gets this fixed gradient; only ad placeholders use other
                    // colours.
                    mTempObject.setSgrad("#24C6DC");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mTempObject.setEgrad("#514A9D");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The deeplinkurl is kept in the author field; a missing key leaves an empty
                    // string.
                    mTempObject.setAuthor(mJSONArray.getJSONObject(i).getString("deeplinkurl"));
                } catch (Exception e) {
                    mTempObject.setAuthor("");
                }



                mEffectObjects.add(mTempObject);


            }

            //mobile view
            //tablets and long lists use a two column grid with every third item spanning the full width
            GridLayoutManager gridLayoutManager;
            // Two columns with full-width rows at every third position, used on tablets
            // (deviceType "t") or when there are more than 15 entries. Otherwise one column: 10
            // entries on a phone give a single column, 16 give the grid.
            if((BaseValues.deviceType!=null && BaseValues.deviceType.equals("t")) || mEffectObjects.size()>15){
                gridLayoutManager=new GridLayoutManager(getActivity(),2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try{
                            if(position%3==0){
                                return 2;
                            }else{
                                return 1;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return 1;
                    }
                });
            }else{
                gridLayoutManager=new GridLayoutManager(getActivity(),1);
            }
            mRecyclerView.setLayoutManager(gridLayoutManager);

            // Margins are 4% of the screen width and cards are half as tall as wide. For a
            // 1080-pixel width that gives margins of 43 (43.2 truncated) and 1080 by 540 cards.
            int horizontalMargin=(int)(screen_width*0.04F);
            int verticalMargin=(int)(screen_width*0.04F);
            int cardWidth=screen_width;
            int cardHeight=(int)(screen_width*0.5);

            //placing ad items at the ad positions
            ArrayList<EffectObject> mAdapterObjects=new ArrayList<>();
            int effectIndex=0;
            // Each index in mAdPostitions gets an ad placeholder; every other index takes the next
            // category in order. With 4 categories, adCount 1 and positions [2], the result is c0,
            // c1, ad, c2, c3. adCount must equal the number of listed positions below the total,
            // or get runs past the end and the outer catch abandons the rebuild before an adapter
            // is set.
            for(int i=0;i<mEffectObjects.size()+adCount;i++){
                EffectObject mItemObject=new EffectObject();
                if(!mAdPostitions.contains(i)){
                    mItemObject=mEffectObjects.get(effectIndex);
                    effectIndex++;
                }else{
                    try {
                        mItemObject.setEffect_name("ad");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mItemObject.setSgrad("#606c88");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mItemObject.setEgrad("#3f4c6b");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mItemObject.setAuthor("facebook");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mItemObject.setEffect_code("ad");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    mAdapterObjects.add(mItemObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //giving adapter
            mRecyclerAdapter=new HomeRecyclerAdapter(mAdapterObjects,cardHeight,cardWidth,horizontalMargin,verticalMargin,
                    mAdPostitions,regular_getTypeface(getContext()),bold_getTypeface(getContext()),online,memoryClass,
                    getResources(),getActivity().getPackageName(),getActivity(),null,progressView,true,mRecyclerView);
            // The adapter is attached only when a network is connected; otherwise the
            // no-connection dialog offers a retry.
            loadDatas(getContext(),mRecyclerView,mRecyclerAdapter);
            //hiding the search button while scrolling down
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Positive dy means the list moved toward later items, so the button hides;
                    // scrolling back shows it.
                    if(dy>0){
                        try {
                            mSearchButton.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(dy<0){
                        try {
                            mSearchButton.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Hidden even when the offline dialog kept the adapter from being attached.
            progressView.setVisibility(View.GONE);

            //Added Sugestions here itself
            if (getActivity().getPackageName().equals("com.ixnonor.hairstyles") || getActivity().getPackageName().equals("com.ixnonor.crafts") || (getActivity().getPackageName().equals("com.ixnonor.beautyvideos"))) {
                try {
                    int tagsRes = 0;
                    if (getActivity().getPackageName().equals("com.ixnonor.hairstyles")) {
                        tagsRes = R.string.keywords_hairstyles;
                    } else if (getActivity().getPackageName().contains("com.ixnonor.crafts")) {
                        tagsRes = R.string.keywords_crafts;
                    } else if (getActivity().getPackageName().contains("com.ixnonor.beautyvideos")) {
                        tagsRes = R.string.keywords_beauty;
                    }


                    if (tagsRes != 0) {
                        // The comma-separated keywords are sorted on their own and appended after
                        // the sorted category suggestions, so the list has two sorted runs. For
                        // example, categories [paper, clay] and keywords [wool, bead] give [clay,
                        // paper, bead, wool].
                        String[] keyword_array = getString(tagsRes).split(",");

                        //converting to list
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(keyword_array));

                        //sorting both lists
                        Collections.sort(((MainActivity) getActivity()).suggestions);
                        Collections.sort(list);

                        //adding elements to mention
                        ((MainActivity) getActivity()).suggestions.addAll(list);

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set even when the build above failed inside its catch, which also lets onResume hide the
        // progress view.
        loaded=true;

        //restoring favourites saved in preferences into the database
        try{
            Boolean favsRemoved=false;
            // Favourites in the database are compared with the copy kept in preferences; copy
            // entries missing from the database are inserted again under their upper-cased name.
            ArrayList<EffectObject> filterFavs= mBaseValues.db_sqlite_operations_clearables.selectfavs();
            ArrayList<EffectObject> fav_local_list = getArrayList() ;
            if(fav_local_list!=null&&fav_local_list.size()>0){
                try {
                    for (int i=0;i<fav_local_list.size();i++){
                        if(filterFavs.contains(fav_local_list.get(i))){
                            fav_local_list.remove(i);
                            favsRemoved=true;
                        }
                    };
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //condition to add the deleted favs

               for (EffectObject mEffectObject:fav_local_list){
                    // checkFav and insertfav use the upper-cased effect name as the key, so names
                    // differing only in case count as one favourite.
                    if(!mBaseValues.db_sqlite_operations_clearables.checkFav(mEffectObject.getEffect_name().toUpperCase())){
                        favsRemoved=true;
                        mBaseValues.db_sqlite_operations_clearables.insertfav(mEffectObject.getEffect_name().toUpperCase(),mEffectObject);
                    }
                }


            }


        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            if(mBaseValues.db_sqlite_operations_clearables.selectfavs()!=null){
                Log.d("thelistis","top "+mBaseValues.db_sqlite_operations_clearables.selectfavs());
            }else{
                Log.d("thelistis","null value ");
            }
            // Runs after the restore above, so the preferences copy is written only once missing
            // favourites are back in the database. Reversing the order would overwrite the copy
            // before it could restore anything.
            saveArrayList(mBaseValues.db_sqlite_operations_clearables.selectfavs());
            Log.d("thelistis","bottom ");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends an asynchronous GET with the client from mBaseValues. The callbacks run later and may
     * find the fragment detached; getActivity() then returns null and the caught exception drops
     * the response. failcheck marks a retry, which always rebuilds.
     */
    void getJsonFromServer(String apiString, Boolean failcheck){
        try {
            mBaseValues.get_asyncObj().get(getContext(), apiString, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        ///storing the random cotegory
                        SharedPreferences sharedPreferences=getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
                        // The body is decoded with the platform default charset; if it is not a
                        // JSON array, the outer catch leaves the grid and cache as they are.
                        String json = new String(responseBody);
                        JSONArray mJSONArray =new JSONArray(json);
                        try{
                            int max=mJSONArray.length();
                            Random random=new Random();
                            // Picks an index from 0 to length minus 1; for 5 entries, 0 to 4. An
                            // empty array makes nextInt throw, the fallback's getJSONObject(0)
                            // throws too, and the outer catch skips the rest, so an empty response
                            // changes nothing.
                            int index=random.nextInt(max);
                            sharedPreferences.edit().putString("randomCategory",mJSONArray.getJSONObject(index).getString("category")).apply();
                        }catch (Exception e){
                            sharedPreferences.edit().putString("randomCategory",mJSONArray.getJSONObject(0).getString("category")).apply();
                            e.printStackTrace();
                        }


                        //loading page
                        if(failcheck){
                            // On a retry the grid is rebuilt and cached whether or not the data
                            // changed.
                            setupEffectsWithAdapter(mJSONArray,"category");
                            // The cache is written before homeJson is read back, so the field
                            // matches what is stored for the next comparison.
                            mBaseValues.db_sqlite_operations_clearables.insertHome(json,"main");

                            homeJson= mBaseValues.db_sqlite_operations_clearables.getHome();
                            Log.d("json new","loadfailed");

                        }else if(homeJson==null || homeJson.isEmpty() || !json.equals(homeJson) && !adapterRefreshed){
                            adapterRefreshed=true;

                            setupEffectsWithAdapter(mJSONArray,"category");
                            mBaseValues.db_sqlite_operations_clearables.insertHome(json,"main");

                            homeJson= mBaseValues.db_sqlite_operations_clearables.getHome();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // A cached grid already on screen stays as it is. With none, the failure is shown
                // with a retry that asks the server again, as a failcheck request.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        if(mRecyclerAdapter==null){
                            // The Runnable repeats the same request with failcheck true, so a
                            // later success always rebuilds and caches.
                            SlidingSamplesFragment.showLoadFailed(getActivity(), progressView, new Runnable() {
                                @Override
                                public void run() {
                                    getJsonFromServer(apiString,true);
                                }
                            });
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
     * Hides four activity menu items while this fragment is shown. A missing item throws inside
     * the inner try, so any items after it stay visible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {

            try{
                menu.findItem(R.id.action_next).setVisible(false);
                menu.findItem(R.id.turn_off).setVisible(false);
                menu.findItem(R.id.share_menu).setVisible(false);
                menu.findItem(R.id.settings_menu).setVisible(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        switch (item.getItemId()){

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        try {
            // Before the first build finishes, the progress view is left as it is, so a load still
            // in progress stays visible.
            if(loaded){
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onResume();
    }

    /**
     * Loads the typeface from assets on every call; a missing asset returns null, which is passed
     * to the adapter unchanged.
     */
    public Typeface bold_getTypeface(Context c) {
        Typeface mtype = null;
        try {
            mtype = Typeface.createFromAsset(c.getAssets(), "Roboto-Black_2.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mtype;
    }

    public Typeface regular_getTypeface(Context c) {
        Typeface mtype = null;
        try {
            mtype = Typeface.createFromAsset(c.getAssets(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mtype;
    }


    @Override
    public void onPause() {
        try {
            // Dismisses MainActivity's flashdialog as well, if it is showing, so neither stays on
            // screen once the fragment is paused.
            progressView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (((MainActivity) getActivity()).flashdialog != null) {
                if (((MainActivity) getActivity()).flashdialog.isShowing()) {
                    ((MainActivity) getActivity()).flashdialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    boolean nativeadLoaded1=false,showNativeAd=false;


    /**
     * Stores the list as Gson JSON under "favslist", the key that getArrayList reads back.
     */
    public void saveArrayList(ArrayList<EffectObject> list){
        try{
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("favslist", json);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when "favslist" was never saved or cannot be read. The TypeToken keeps the
     * generic type, so the elements are EffectObject instances.
     */
    public ArrayList<EffectObject> getArrayList(){
        try{
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("favslist", null);
            Type type = new TypeToken<ArrayList<EffectObject>>() {}.getType();
            return gson.fromJson(json, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches the adapter when online; otherwise it shows a dialog whose retry button checks the
     * connection again.
     */
    public void loadDatas(Context mContext,RecyclerView mRecyclerView,HomeRecyclerAdapter mRecyclerAdapter){
        try {
            if(isOnline(mContext)){
                mRecyclerView.setAdapter(mRecyclerAdapter);
            }
            else {
                makeAndShowDialogBox(mContext, mRecyclerView, mRecyclerAdapter).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for an active connected network. If the lookup itself throws, it returns true, so
     * the adapter is still attached.
     */
    public boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm =(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only builds the dialog; callers call show(). It cannot be dismissed without a button. Retry
     * checks again and builds a new dialog if still offline, while cancel finishes the activity,
     * so mContext must be an Activity. If building fails, null is returned, the caller's show()
     * throws, and that caller's catch handles it.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final RecyclerView mRecyclerView, final HomeRecyclerAdapter mRecyclerAdapter) {
        AlertDialog mAlertDialog = null;
        try {
            AlertDialog.Builder mBuilder=new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if(isOnline(mContext)){
                                    mRecyclerView.setAdapter(mRecyclerAdapter);
                                }
                                else{
                                    makeAndShowDialogBox(mContext,mRecyclerView,mRecyclerAdapter).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                ((Activity)mContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            mAlertDialog =mBuilder.create();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAlertDialog;
    }



    //showing the LanguageChooser dialog box once, during the first app loads
    private void showLanguageList() {
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

            // The flag is cleared on the first call whether or not the chooser appears, so it is
            // considered at most once per install. It is shown only if fewer than two app loads
            // are counted and the multiplelanguages preference is true.
            if(sharedPreferences.getBoolean("firstTimeLangShow",true)){
                sharedPreferences.edit().putBoolean("firstTimeLangShow",false).apply();

                if (BaseValues.total_appload < 2 && sharedPreferences.getBoolean("multiplelanguages", false)) {
                    new LanguageChooser(getActivity()).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
