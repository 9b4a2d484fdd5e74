/*
 * Turns JSON from one of several sources into tiles and hands them to a RecyclerView adapter.
 * onCreateView runs its setup once per view: it reads the arguments into tagName, categoryUrl,
 * mParentEffectObject and sliding, measures the screen, and starts one loader. Each loader maps
 * JSON into EffectObject items and calls setupEffectsWithAdapter, which mixes in placeholder items
 * at the slots in mAdPostitions, sizes the tiles and sets either RecyclerAdapter or
 * RecyclerAdapterVideo. The network loaders finish in an asynchronous callback or show
 * showLoadFailed with a retry. On tag pages the article request is sent only after the video
 * adapter is set, because its reply goes into that adapter.
 */
package com.ixnonor.crafts.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.fragment.reader_page.ReaderCategory;
import com.ixnonor.crafts.others.EffectObject;
import com.ixnonor.crafts.others.RecyclerAdapter;
import com.ixnonor.crafts.others.RecyclerAdapterVideo;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows recipe tiles either as a horizontal carousel (when "sliding" is "true") or as a two-column
 * vertical grid. The tiles come from one of three sources, chosen in onCreateView: a parent tile's
 * embedded child JSON, a category URL built from the "code" argument, or the bundled home JSON in
 * R.string.bannerId. With the "tag" argument, "code" is a tag instead: the page lists the videos
 * that carry it, with the tag's articles at positions 4 and 5.
 */
public class SlidingSamplesFragment extends Fragment {

    public static int interadCount = 1;
    /**
     * Cached across onCreateView calls: once it is set, later calls return the same view and
     * nothing is reloaded.
     */
    View rootView;
    RecyclerView mRecyclerView;
    boolean adapterRefreshed = false;
    /**
     * The home tile whose url equals MainActivity.link, found while the home list is built; it is
     * opened after the adapter is set and then cleared.
     */
    EffectObject mPushEffectObject = null;
    /**
     * Set at the end of every setupEffectsWithAdapter run, even a failed one; onResume hides the
     * overlay only once this is true.
     */
    boolean loaded = false;
    /**
     * Number of placeholder slots mixed into the list. setupEffectsWithAdapter runs
     * effectList.size() + adCount slots, so this must equal the number of mAdPostitions entries
     * inside that range, or the loop reads past the end of effectList.
     */
    int adCount = 3;
    /**
     * Slot indices in the final tile list that get placeholders instead of loaded items; both
     * adapters also receive this list.
     */
    ArrayList<Integer> mAdPostitions = new ArrayList<>();
    /**
     * Real display size in pixels, measured in onCreateView; tile sizes and paddings are fractions
     * of these.
     */
    int screen_height, screen_width;
    boolean online;
    /**
     * Only one of the two adapters is created per build, chosen by tagName;
     * getTagArticlesFromServer writes into mRecyclerAdapterVideo.
     */
    RecyclerAdapter mRecyclerAdapter = null;
    RecyclerAdapterVideo mRecyclerAdapterVideo = null;
    // the tag this page lists the videos of; null for home and category pages
    String tagName = null;
    /**
     * Per-app heap limit in megabytes from ActivityManager, passed on to the adapters.
     */
    int memoryClass;
    /**
     * Index in the home JSON of the tile that matched MainActivity.link, or -1 when none matched
     * or once it has been opened.
     */
    int pushCount = -1;
    BaseValues mBaseValues;
    /**
     * Tile from the "effectObject" argument; when its child JSON is non-empty, that JSON takes
     * priority over every other source.
     */
    EffectObject mParentEffectObject = null;
    /**
     * Becomes "category" when a non-empty "code" argument is given; onCreateOptionsMenu reads it.
     * This is not the type parameter of setupEffectsWithAdapter.
     */
    String type = "home";
    LinearLayout mLinearLayout;
    /**
     * True only when the "sliding" argument is exactly the string "true"; it selects the
     * horizontal carousel and its tile sizes.
     */
    boolean sliding = false;

    /**
     * Loading overlay. Its empty click listener makes it clickable, so taps land on it and not on
     * the list beneath.
     */
    private View progressView;

    boolean nativeadLoaded1 = false;
    boolean showNativeAd = false;

    /**
     * Value of the "name" argument; the child and category loaders give it to their first tile as
     * its name.
     */
    String categoryName = "";
    /**
     * Image url of the first entry in a child or category list.
     */
    String headerImg = "";
    String categoryUrl = "";

    public SlidingSamplesFragment() {
        // Required empty public constructor
    }

    /**
     * Each setup step has its own try block, so one failure, such as missing arguments, leaves the
     * later steps to run with their defaults. The whole block runs only while rootView is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // Registers this fragment for onCreateOptionsMenu so that it can hide menu items.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.sliding_fragemnt_adapter, container, false);

            try {
                mLinearLayout = rootView.findViewById(R.id.slidingLinear);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Reuses the activity's BaseValues. If the activity has none, or is not a
                // MainActivity (the cast throws), a new instance is made.
                mBaseValues = ((MainActivity) getActivity()).mBaseValues;
                if (mBaseValues == null) {
                    mBaseValues = new BaseValues(getActivity(), null, null);
                }
            } catch (Exception e) {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }

            try {
                progressView = rootView.findViewById(R.id.progressView);
                progressView.setVisibility(View.GONE);
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mRecyclerView = rootView.findViewById(R.id.recyclerView);
                // Placeholder manager; setupEffectsWithAdapter replaces it according to sliding.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                try {
                    sliding = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String slid = getArguments().getString("sliding");
                if (slid != null) {
                    if (slid.equals("true")) {
                        sliding = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String categoryCode = null;
            try {
                categoryCode = getArguments().getString("code");
                if (categoryCode != null && !categoryCode.isEmpty()) {
                    // With code "abc", categoryUrl becomes homeurl + "?lurl=abc" and type becomes
                    // "category". When "tag" is true as well, tagName is set too, and the tag
                    // loader wins because onCreateView checks tagName before categoryUrl.
                    categoryUrl = getString(R.string.homeurl) + "?lurl=" + categoryCode;
                    type = "category";
                    // A tag's videos come from the video feed instead.
                    if (getArguments().getBoolean("tag")) {
                        tagName = categoryCode;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mParentEffectObject = (EffectObject) getArguments().getSerializable("effectObject");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                categoryName = getArguments().getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                online = BaseValues.isOnline(getActivity(), true);
                // Starts with no placeholders; only getTagVideosFromServer adds positions, after
                // its reply arrives.
                adCount = 0;
                mAdPostitions = new ArrayList<>();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics, available from API 17, measures the whole display including
                // system bars; older versions use getMetrics, which leaves them out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                } else {
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                screen_height = metrics.heightPixels;
                screen_width = metrics.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ActivityManager am = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
                memoryClass = am.getMemoryClass();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The overlay goes up first, and the source is chosen in a fixed order: parent
                // child JSON, then tag, then category URL, otherwise the bundled home list. The
                // child and home paths build the list right here; the other two finish later in a
                // network callback.
                progressView.setVisibility(View.VISIBLE);
                if (mParentEffectObject != null && mParentEffectObject.getChildJsonString() != null && !mParentEffectObject.getChildJsonString().isEmpty()) {
                    getJsonFromChild(mParentEffectObject);
                } else if (tagName != null) {
                    getTagVideosFromServer(tagName);
                } else if (categoryUrl != null && !categoryUrl.isEmpty()) {
                    // The app's versioncode is sent as a second query parameter after lurl.
                    getJsonFromServer(categoryUrl + "&versionCode=" + BaseValues.versioncode);
                } else {
                    setupEffectsWithAdapter(null, "home");
                }

                try {
                    BaseValues.logAnalytics("Category page", "Category loaded", BaseValues.simcountry, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BaseValues.logAnalytics("Sliding page", "created", BaseValues.simcountry, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rootView;
    }


    /**
     * For type "home" the effectList argument is ignored and replaced by the bundled list. For any
     * other type it must be non-null; otherwise the slot loop throws, the outer catch skips the
     * adapter and the overlay stays up. loaded is set in every case.
     */
    void setupEffectsWithAdapter(ArrayList<EffectObject> effectList, String type) {
        try {
            if (type != null && !type.isEmpty() && type.equals("home")) {
                String json = getString(R.string.bannerId);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jArray = jsonObject.getJSONArray("tiles");
                ArrayList<EffectObject> objectList = new ArrayList<>();
                int effectCount = 0;
                int jCount = 0;
                // effectCount and jCount rise together, so each entry of "tiles" yields exactly
                // one item; a missing field leaves only that field unset.
                while (effectCount < jArray.length()) {
                    EffectObject effectObject = new EffectObject();
                    try {
                        effectObject.setEffect_name(jArray.getJSONObject(jCount).getString("name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        effectObject.setImg_url(jArray.getJSONObject(jCount).getString("thumb"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The same "thumb" url serves as both image and original url.
                        effectObject.setOriginal_url(jArray.getJSONObject(jCount).getString("thumb"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Every home tile gets this same gradient pair.
                        effectObject.setSgrad("#24C6DC");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        effectObject.setEgrad("#514A9D");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The entry's "time" string is stored in the author field.
                        effectObject.setAuthor(jArray.getJSONObject(jCount).getString("time"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The "url" becomes the tile's code. When it equals MainActivity.link, its
                        // index goes into pushCount; if several entries match, the last one wins.
                        effectObject.setEffect_code(jArray.getJSONObject(jCount).getString("url"));
                        if (((MainActivity) getActivity()).link != null && !((MainActivity) getActivity()).link.isEmpty()) {
                            if (((MainActivity) getActivity()).link.equals(effectObject.getEffect_code())) {
                                pushCount = jCount;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The nested "tiles" array is kept as a string; a page created with this
                        // tile as its "effectObject" argument loads it through getJsonFromChild.
                        effectObject.setChildJsonString(jArray.getJSONObject(jCount).getJSONArray("tiles").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        effectCount++;
                        objectList.add(effectObject);
                        try {
                            if (pushCount != -1) {
                                if (pushCount == jCount) {

                                    // The matched object itself is kept, so the shuffle below,
                                    // which changes positions, does not lose it even though
                                    // pushCount holds its JSON index.
                                    mPushEffectObject = effectObject;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jCount++;
                }

                int day;
                try {
                    // Seeding with the day of month keeps the order fixed for the whole day: every
                    // opening on the 12th, in any month, gives the same order. If the calendar
                    // call fails, seed 0 is used.
                    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                    e.printStackTrace();
                    day = 0;
                }
                Collections.shuffle(objectList,new Random(day));
                effectList = objectList;
            }

            RecyclerView.LayoutManager mLayoutManager = null;

            int height = 0;
            int width = 0;

            int padding_left_right = 0;
            int padding_top_bottom = 0;

            // On a 1080×1920 screen a carousel tile is 864 wide and 1344 high with 43 px padding;
            // a grid tile is 491 wide and 768 high with 16 px side and 10 px top and bottom
            // padding. Both paddings come from the width.
            if (sliding) {
                mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(mLayoutManager);
                height = (int) (screen_height * 0.70f);
                width = (int) (screen_width * 0.80f);

                padding_left_right = (int) (screen_width * 0.04f);
                padding_top_bottom = (int) (screen_width * 0.04f);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(mLayoutManager);
                height = (int) (screen_height * 0.4f);
                width = (int) (screen_width * 0.455f);

                padding_left_right = (int) (screen_width * 0.015f);
                padding_top_bottom = (int) (screen_width * 0.01f);

            }

            try {
                // On devices whose deviceType is "t", carousel tiles shrink to 70% of the width
                // (756 px at 1080) and grid tiles grow to 44% of the height (844 px at 1920).
                if(BaseValues.deviceType != null && BaseValues.deviceType.equals("t")){
                    if (sliding) {
                        width = (int) (screen_width * 0.700f);
                    }else{
                        height = (int) (screen_height * 0.440f);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // count walks the output slots and enumCount walks effectList. A slot listed in
            // mAdPostitions gets a new placeholder, and the next loaded item waits for the
            // following slot. With five videos and positions 4 and 5, there are 7 slots: 0–3 hold
            // videos 0–3, 4–5 are placeholders, and 6 holds video 4.
            int count = 0;
            ArrayList<EffectObject> tilesList = new ArrayList<>();
            int enumCount = 0;

            while (count < effectList.size() + adCount) {

                EffectObject effectObject = new EffectObject();
                if (mAdPostitions.contains(count)) {
                    try {

                        try {
                            // Placeholders carry "ad" as both name and code and a gradient of
                            // their own, which sets them apart from loaded tiles.
                            effectObject.setEffect_name("ad");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            effectObject.setSgrad("#606c88");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            effectObject.setEgrad("#3f4c6b");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            effectObject.setAuthor("facebook");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            effectObject.setEffect_code("ad");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        count++;

                    } catch (Exception e) {
                        count++;
                        e.printStackTrace();
                    }

                } else {

                    effectObject = effectList.get(enumCount);
                    enumCount++;
                    count++;
                }
                tilesList.add(effectObject);
            }

            // Tag pages use the video adapter, which is given tagName and no padding values; every
            // other page uses RecyclerAdapter.
            if (tagName != null) {
                mRecyclerAdapterVideo = new RecyclerAdapterVideo(tilesList, mAdPostitions,
                        regular_getTypeface(getContext()), bold_getTypeface(getContext()), online, memoryClass,
                        getResources(), getActivity().getPackageName(), getActivity(), null, progressView,
                        sliding, mRecyclerView, width, height, tagName, true);
                mRecyclerView.setAdapter(mRecyclerAdapterVideo);
            } else {
                mRecyclerAdapter = new RecyclerAdapter(tilesList, height, width, padding_left_right, padding_top_bottom,
                        mAdPostitions,
                        regular_getTypeface(getContext()),
                        bold_getTypeface(getContext()),
                        online,
                        memoryClass,
                        getResources(),
                        getActivity().getPackageName(),
                        getActivity(),
                        null,
                        progressView,
                        sliding,
                        mRecyclerView);

                mRecyclerView.setAdapter(mRecyclerAdapter);
            }
            // The overlay is hidden only after the adapter is set; an exception earlier in this
            // method leaves it showing.
            progressView.setVisibility(View.GONE);
            // The matched home tile opens only after the list is shown. Clearing pushCount,
            // mPushEffectObject and MainActivity.link stops a later home build from opening it
            // again. This uses the type parameter, not the field.
            try {
                if (type != null && !type.isEmpty()) {
                    if (type.equals("home")) {
                        if (((MainActivity) getActivity()).link != null && !((MainActivity) getActivity()).link.isEmpty()) {
                            if (pushCount != -1) {
                                ((MainActivity) getActivity()).openFragmentSliding(mPushEffectObject.getEffect_code(), mPushEffectObject.getEffect_name(), mPushEffectObject);
                                pushCount = -1;
                                mPushEffectObject = null;
                                ((MainActivity) getActivity()).link = "";
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even after a failure, so from now on onResume hides the overlay.
        loaded = true;
    }

    void getJsonFromServer(String url) {
        try {
            // The request is asynchronous, and the list is built in onSuccess. onFailure hides
            // the overlay and shows the failure with a retry.
            mBaseValues.get_asyncObj().get(getContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    ArrayList<EffectObject> effectList = null;
                    try {
                        String body = new String(responseBody);

                        try {
                            // The reply must be an object with a "tiles" array. A parse error is
                            // caught before any list is set, so no adapter is made and the overlay
                            // stays up.
                            JSONObject jsonObject = new JSONObject(body);
                            JSONArray jArray = jsonObject.getJSONArray("tiles");
                            effectList = new ArrayList<EffectObject>();
                            int i = 0;
                            int count = 0;
                            // i and count rise together, so entry i fills item i.
                            while (i < jArray.length()) {
                                EffectObject effectObject = new EffectObject();
                                try {
                                    // The first entry is the header tile: it gets "Time " plus its
                                    // time, the recipe name, and its image stored as headerImg.
                                    // Later entries are steps, with the "step" text as author and
                                    // an empty name.
                                    if (count == 0) {
                                        effectObject.setAuthor("Time " + jArray.getJSONObject(count).getString("time"));
                                    } else {
                                        effectObject.setAuthor(jArray.getJSONObject(count).getString("step"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (count == 0) {
                                        headerImg = jArray.getJSONObject(count).getString("img");
                                    }
                                    // The same "img" url serves as both image and original url.
                                    effectObject.setImg_url(jArray.getJSONObject(count).getString("img"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    effectObject.setOriginal_url(jArray.getJSONObject(count).getString("img"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    effectObject.setSgrad("#24C6DC");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    effectObject.setEgrad("#514A9D");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (count == 0) {
                                        effectObject.setEffect_name(categoryName);
                                    } else {
                                        effectObject.setEffect_name("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Items from this source get an empty code.
                                    effectObject.setEffect_code("");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    count++;
                                    effectList.add(effectObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                i++;
                            }
                            // Passed as "category", so the list is used as given; adCount is 0
                            // here, so no placeholders are mixed in.
                            setupEffectsWithAdapter(effectList, "category");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Each retry sends the same url again with a new handler, through the same
                    // failure path.
                    showLoadFailed(getActivity(), progressView, new Runnable() {
                        @Override
                        public void run() {
                            getJsonFromServer(url);
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlay and shows a failed load as the no-connection dialog, whose retry runs
     * again. The home grid shows its failed first load through this too.
     */
    static void showLoadFailed(Context context, final View progressView, final Runnable retry) {
        // The dialog can't be dismissed by back or by an outside touch. Cancel only closes it,
        // leaving the overlay hidden and nothing reloaded. Retry shows the overlay again before
        // running the retry.
        try {
            progressView.setVisibility(View.GONE);
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.no_connection))
                    .setMessage(context.getString(R.string.no_internet))
                    .setPositiveButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressView.setVisibility(View.VISIBLE);
                            retry.run();
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The video feed's videos that carry the tag, each as a video item (id, title, channel,
     * thumbnails, tags). From four videos on, positions 4 and 5 are left to the tag's articles,
     * as the ad positions are left to ads.
     */
    void getTagVideosFromServer(final String tag) {
        try {
            // The tag is URL-encoded as UTF-8, so a tag such as "easy cake" is sent as easy+cake.
            String url = getString(R.string.video_feed_url) + "?tag=" + URLEncoder.encode(tag, "UTF-8");
            mBaseValues.get_asyncObj().get(getContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // This reply is a bare JSON array. A missing "id" throws and drops the
                        // whole list; the other fields fall back to empty strings, or null tags,
                        // through the opt getters.
                        JSONArray jArray = new JSONArray(new String(responseBody, "UTF-8"));
                        ArrayList<EffectObject> effectList = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject video = jArray.getJSONObject(i);
                            EffectObject effectObject = new EffectObject();
                            effectObject.setEffect_code(video.getString("id"));
                            effectObject.setEffect_name(video.optString("title"));
                            effectObject.setAuthor(video.optString("channelname"));
                            effectObject.setOriginal_url(video.optString("high thumbnail"));
                            effectObject.setImg_url(video.optString("low thumbnail"));
                            effectObject.setTags(video.optJSONArray("tags"));
                            effectList.add(effectObject);
                        }
                        // The positions are added only when there are at least four videos, which
                        // is the smallest count at which both slots are reached: 4 videos give 6
                        // slots, 0–3 for videos and 4–5 for placeholders. adCount is set to 2 to
                        // match.
                        if (effectList.size() >= 4) {
                            mAdPostitions.add(4);
                            mAdPostitions.add(5);
                            adCount = 2;
                        }
                        // The video adapter has to exist before the article request goes out,
                        // because that reply is written into mRecyclerAdapterVideo.
                        setupEffectsWithAdapter(effectList, "category");
                        getTagArticlesFromServer(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showLoadFailed(getActivity(), progressView, new Runnable() {
                        @Override
                        public void run() {
                            getTagVideosFromServer(tag);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands the video list the articles whose "hastags" hold the tag. */
    void getTagArticlesFromServer(final String tag) {
        try {
            // The article feed url takes its query string from BaseValues.getUrlParameters.
            String url = getString(R.string.article_json_url) + mBaseValues.getUrlParameters(getActivity());
            mBaseValues.get_asyncObj().get(getContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONArray articles = new JSONArray(new String(responseBody, "UTF-8"));
                        ArrayList<ReaderCategory> tagged = new ArrayList<>();
                        for (int i = 0; i < articles.length(); i++) {
                            JSONObject article = articles.getJSONObject(i);
                            // An article matches when any "hastags" entry equals the tag exactly,
                            // case included. The break adds it at most once even if it lists the
                            // tag twice, and articles without a "hastags" array are skipped.
                            JSONArray hastags = article.optJSONArray("hastags");
                            for (int j = 0; hastags != null && j < hastags.length(); j++) {
                                if (tag.equals(hastags.optString(j))) {
                                    // Only the first "decsription" and "img" entries are used. A
                                    // missing "Title", "decsription", "img" or "id" throws out of
                                    // the loop, and then no articles are passed on.
                                    tagged.add(new ReaderCategory(article.getString("Title"),
                                            article.getJSONArray("decsription").optString(0),
                                            article.getJSONArray("img").optString(0), article.getString("id")));
                                    break;
                                }
                            }
                        }
                        // An empty list is passed on as well when nothing matches.
                        mRecyclerAdapterVideo.refreshArticleArraylist(tagged);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed article request is ignored; the videos stay on screen without articles.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as the category reply, except that the child JSON is a bare array rather than
     * an object with "tiles", and it runs synchronously inside onCreateView. A malformed string is
     * caught before any adapter is set, so the overlay stays up.
     */
    void getJsonFromChild(EffectObject parentTile) {
        ArrayList<EffectObject> effectList = null;
        try {

            JSONArray jArray = new JSONArray(parentTile.getChildJsonString());

            effectList = new ArrayList<EffectObject>();
            int i = 0;
            int count = 0;
            while (i < jArray.length()) {
                EffectObject effectObject = new EffectObject();
                try {
                    if (count == 0) {
                        // For entries {time:"20 min"} and then {step:"Mix"}, the authors become
                        // "Time 20 min" and "Mix"; the first item is named categoryName and the
                        // second gets an empty name.
                        effectObject.setAuthor("Time " + jArray.getJSONObject(count).getString("time"));
                    } else {
                        effectObject.setAuthor(jArray.getJSONObject(count).getString("step"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (count == 0) {
                        headerImg = jArray.getJSONObject(count).getString("img");
                    }
                    effectObject.setImg_url(jArray.getJSONObject(count).getString("img"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    effectObject.setOriginal_url(jArray.getJSONObject(count).getString("img"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    effectObject.setSgrad("#24C6DC");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    effectObject.setEgrad("#514A9D");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (count == 0) {
                        effectObject.setEffect_name(categoryName);
                    } else {
                        effectObject.setEffect_name("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    effectObject.setEffect_code("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    count++;
                    effectList.add(effectObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
            setupEffectsWithAdapter(effectList, "category");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides next and turn-off. Both branches then hide share and settings, so category and home
     * pages show the same menu. A missing item makes findItem return null, and the catch then
     * skips every item after it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            MenuItem menuItem = menu.findItem(R.id.action_next);
            menuItem.setVisible(false);
            MenuItem turnOff = menu.findItem(R.id.turn_off);
            turnOff.setVisible(false);
            if(type.equals("category")){
                MenuItem share = menu.findItem(R.id.share_menu);
                share.setVisible(false);
                MenuItem settings = menu.findItem(R.id.settings_menu);
                settings.setVisible(false);
            }else{
                MenuItem share = menu.findItem(R.id.share_menu);
                share.setVisible(false);
                MenuItem settings = menu.findItem(R.id.settings_menu);
                settings.setVisible(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The overlay is hidden on resume only after a load has finished; until then a pending request
     * still shows it.
     */
    @Override
    public void onResume() {
        try {
            if (loaded) {
                progressView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    /**
     * Loads the font from assets again on every call and returns null if the asset can't be read;
     * regular_getTypeface below works the same way.
     */
    public Typeface bold_getTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "Roboto-Black_2.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Typeface regular_getTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hides the overlay whenever the page leaves the foreground, even in the middle of a load.
     * onResume never shows it again, so a request still pending finishes without it.
     */
    @Override
    public void onPause() {
        try {
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
