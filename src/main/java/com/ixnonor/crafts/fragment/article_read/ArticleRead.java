/*
 * Shows a list of articles fetched as a JSON array from a URL built from a string resource plus
 * parameters supplied by the host activity. The raw response is cached as a string under "jsonval"
 * in the app's private shared preferences. onCreateView renders that cache through parseJson, then
 * getJson requests a fresh copy whose callback may store and reparse it. parseJson turns each
 * object into an articleCategory and passes the list to setRecycleView, which builds a new adapter
 * and attaches it only while a network connection is active, otherwise showing a retry dialog. The
 * view, screen width and preferences are fields set in onCreateView, so the other methods must run
 * after it.
 */
package com.ixnonor.crafts.fragment.article_read;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRead extends Fragment {
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    View mView;
    /**
     * Screen size in pixels, read in onCreateView; mWidth is passed to every adapter that
     * setRecycleView creates.
     */
    int mHeight = 0,mWidth = 0;

    /**
     * Preferences file named after the package, holding the cached array "jsonval" and its length
     * "jsonvalLength"; getJson also keeps "articleSeed" in this same file.
     */
    SharedPreferences mSharedPreferences;
    /**
     * Replaced by a new list on each parseJson call. The refresh branch of getJson runs only when
     * the cache is non-empty, and onCreateView parses that cache first, so the list exists when
     * the callback reads its size.
     */
    ArrayList<articleCategory>articleCategories;

    public ArticleRead() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_article_read,container,false);

        mSharedPreferences = getContext().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        // The empty default means a first launch, with nothing cached, renders nothing here and
        // relies on getJson's download.
        String jsonStart = mSharedPreferences.getString("jsonval","");
        if(jsonStart!=null&&!jsonStart.trim().equals("")){
            parseJson(jsonStart);
        }
        // Always runs, so a cached list is shown first and may then be replaced by the network
        // copy.
        getJson();
        return mView;
    }

    public void getJson(){
        // The cast means the fragment only works when hosted by MainActivity.
        BaseValues mBaseValues = ((MainActivity)getActivity()).mBaseValues;
        String url = getContext().getString(R.string.app_article_url)+mBaseValues.getUrlParameters(getActivity());
        try{
            // Every request asks for page 1 with 60 items.
            url = url+"&rstream&page=1&num=60";
        }catch (Exception e){
            e.printStackTrace();
        }

        // The cache decides the path: non-empty gives a silent refresh, empty gives a status
        // snackbar plus a full download.
        String jsonStart = mSharedPreferences.getString("jsonval","");
        if(jsonStart!=null&&!jsonStart.trim().equals("")) {
            try {
                Ion.with(getContext())
                        .load(url)
                        .asJsonArray()
                        .setCallback(new FutureCallback<JsonArray>() {
                            @Override
                            public void onCompleted(Exception e, JsonArray result) {
                                // Ion passes a null result on failure; the callback then does
                                // nothing and the list already on screen stays.
                                if(result!= null){
                                    try {
                                        Date currentDate = Calendar.getInstance().getTime();
                                        // The date string is a day stamp, so the cache is
                                        // rewritten at most once per calendar day. The first
                                        // successful response of a day is stored, and later
                                        // responses that day are not stored even if they differ.
                                        String datetime = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate);
                                        String seedValue = getContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("articleSeed", "");
                                        if (!seedValue.equals(datetime)) {
                                            Context context = getContext();
                                            SharedPreferences sharedPreferences = context.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                                            sharedPreferences.edit().putString("articleSeed", datetime).apply();
                                            mSharedPreferences.edit().putString("jsonval", result + "").apply();
                                        }
                                    } catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                    // The list is re-parsed only when the item count differs from
                                    // the list on screen, which a cache kept from an earlier day
                                    // may have rendered. A response with the same count but
                                    // changed content is not shown until the fragment is
                                    // recreated. "jsonvalLength" is updated even when "jsonval"
                                    // was not rewritten today.
                                    int size = articleCategories.size();
                                    if(size !=( result.size())){
                                        parseJson(result + "");
                                    }
                                    mSharedPreferences.edit().putInt("jsonvalLength",result.size()).apply();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                // Picks the snackbar text from the mobile and Wi-Fi states. LENGTH_INDEFINITE
                // keeps the snackbar up until the success callback dismisses it.
                ConnectivityManager cm =
                        (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                Snackbar snackbar;
                // When the device reports no mobile network info, only the Wi-Fi state decides the
                // message.
                if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null){
                    if(!(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                            cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
                        snackbar = Snackbar.make(mView, "Please check your internet connection!", Snackbar.LENGTH_INDEFINITE);
                    }else {
                        snackbar = Snackbar.make(mView, "Downloading the content.", Snackbar.LENGTH_INDEFINITE);
                    }
                }else{
                    if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED){
                        snackbar = Snackbar.make(mView, "Downloading the content.", Snackbar.LENGTH_INDEFINITE);
                    }else {
                        snackbar = Snackbar.make(mView, "Please check your internet connection!", Snackbar.LENGTH_INDEFINITE);
                    }
                }
                snackbar.show();
                // The request is sent even when the offline message was shown.
                Ion.with(getContext())
                        .load(url)
                        .asJsonArray()
                        .setCallback(new FutureCallback<JsonArray>() {
                            @Override
                            public void onCompleted(Exception e, JsonArray result) {
                                // On success the length and raw array are stored unconditionally,
                                // with no daily stamp. On failure nothing is stored and the
                                // snackbar stays on screen.
                                if(result!= null){
                                    mSharedPreferences.edit().putInt("jsonvalLength",result.size()).apply();
                                    mSharedPreferences.edit().putString("jsonval",result + "").apply();
                                    parseJson(result + "");
                                    if(snackbar.isShown()) {
                                        snackbar.dismiss();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void parseJson(String result) {
        // A new list each call; an adapter built earlier keeps its own reference to the previous
        // list.
        articleCategories  = new ArrayList<>();
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(result);
            // A non-object element makes getJSONObject throw to the outer catch. That ends the
            // parse with articleCategories holding only the items read so far, and setRecycleView
            // is not called.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each field has its own try, so a missing key keeps the default ("" or 0) and a
                // wrongly typed value is logged and also keeps the default, without dropping the
                // item.
                String author ="";
                try {
                    if (jsonObject.has("Author"))
                        author = jsonObject.getString("Author");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int id =0 ;
                try {
                    if (jsonObject.has("id"))
                        id = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title ="";
                try {
                    if (jsonObject.has("Title"))
                        title = jsonObject.getString("Title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // "img" and "decsription" are arrays of which only the first element is used; an
                // empty array throws and leaves the field "".
                String img ="";
                try {
                    if (jsonObject.has("img"))
                        img = jsonObject.getJSONArray("img").getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String description ="";
                try {
                    if (jsonObject.has("decsription"))
                        description = jsonObject.getJSONArray("decsription").getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Inserting at index i appends, because the list size equals i at this point.
                articleCategories.add(i,new articleCategory(author,title,id,img,description));
            }
           // Reached only when every element parsed, so a partly parsed list is never displayed.
           setRecycleView(articleCategories);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh layout manager and adapter rather than updating the existing ones.
     */
    public void setRecycleView(ArrayList<articleCategory> articles){
        mRecyclerView = mView.findViewById(R.id.articleRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views alive so they can return without rebinding.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ArticleReadAdapter adapter = new ArticleReadAdapter(getActivity(), articles, mWidth);
        loadDatas(getContext(), mRecyclerView, adapter);
    }

    /**
     * The adapter is attached only when online. Offline, even a list parsed from the cache stays
     * hidden until Retry succeeds, and the dialog appears instead.
     */
    public void loadDatas(Context mContext, RecyclerView mRecyclerView, ArticleReadAdapter mRecyclerAdapter){
        try {
            if (isOnline(mContext) == true) {
                mRecyclerView.setAdapter(mRecyclerAdapter);
            } else {
                AlertDialog mAlertDialog = makeAndShowDialogBox(mContext, mRecyclerView, mRecyclerAdapter);
                mAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the active network. If the lookup itself throws, the method falls through and reports
     * online.
     */
    public boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a dialog that can't be dismissed by back or outside taps. Retry rechecks the
     * connection and either attaches the adapter or builds and shows another dialog. Cancel
     * finishes the activity. It returns null if building fails, and the show() call on that value
     * then throws into the caller's catch.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final RecyclerView mRecyclerView, final ArticleReadAdapter mRecyclerAdapter) {
        AlertDialog mAlertDialog;
        try {
            mAlertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The connection is checked again on each press, so
                                        // repeated retries keep stacking a new dialog until a
                                        // network appears.
                                        if (isOnline(mContext) == true) {
                                            mRecyclerView.setAdapter(mRecyclerAdapter);
                                        } else {
                                            AlertDialog mAlertDialog = makeAndShowDialogBox(mContext, mRecyclerView, mRecyclerAdapter);
                                            mAlertDialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The context must be an Activity; any other context makes the
                                    // cast throw, and the exception is only logged.
                                    try {
                                        ((Activity) mContext).finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    )
                    .create();
        } catch (Exception e) {
            mAlertDialog = null;
            e.printStackTrace();
        }
        return mAlertDialog;
    }



}
