/*
 * Hosts a home page rendered in a WebView from a bundled HTML asset, with a floating search button
 * that opens a search screen. Once the view exists, onViewCreated colors the status bar, sets up
 * the button and calls loadDatas. loadDatas runs showPage only when a network is connected and
 * otherwise shows a retry dialog. showPage builds the page URL from BaseValues parameters and the
 * night-mode setting, configures caching, loads the page, starts a request for a category list and
 * logs an analytics event. The category request stores one randomly chosen category in the app's
 * private shared preferences under "randomCategory".
 */
package com.ixnonor.crafts.fragment.newHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;

import cz.msebera.android.httpclient.Header;

import java.util.Random;

import org.json.JSONArray;

public class NewHome extends Fragment {

    WebView newHome_webView;
    BaseValues mBaseValues;
    /**
     * The bare page address; showPage loads it with query parameters appended to a copy.
     */
    String url="file:///android_asset/onboarding/newhome.html";
    NewHomeClient newHomeClient;
    SharedPreferences sharedPreferences=null;
    public FloatingActionButton mSearchButton;


    public NewHome() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window draws its own system bar backgrounds so that the color set next applies to
        // the status bar.
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#0000ff"));



        try {
            mSearchButton = view.findViewById(R.id.main_fab_voice);
            // Packages whose name contains "kids" start with the search button hidden. The scroll
            // listener in showPage can still show it later.
            if (getActivity().getPackageName().contains("kids")) {
                mSearchButton.hide();
            } else {
                mSearchButton.show();
            }
            mSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent=new Intent(getActivity(), SecondMainActivity.class);
                        intent.putExtra("searchFragment",true);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading waits until here because showPage looks up the WebView inside the inflated view
        // passed to it.
        loadDatas(getContext(), view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    /**
     * Each call re-reads the WebView from the given view and reapplies the listener, client and
     * settings, so a retry from the dialog rebuilds the page state.
     */
    private void showPage(View view){
        try {
            newHome_webView = view.findViewById(R.id.newHome_webView);
            try {
                newHome_webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // A growing scrollY means the page moved toward later content, which hides
                        // the button. Moving back toward the top shows it, and an unchanged
                        // scrollY does nothing.
                        if (scrollY > oldScrollY) {
                            Log.d("webscroll", "up");
                            try {
                                if(mSearchButton!=null)
                                mSearchButton.hide();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (scrollY < oldScrollY) {
                            Log.d("webscroll", "down");
                            try {
                                if(mSearchButton!=null)
                                mSearchButton.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Uses the host's BaseValues when it is available, otherwise a new instance built
                // from the activity.
                if (((MainActivity) getActivity()).mBaseValues!= null)
                    mBaseValues = ((MainActivity) getActivity()).mBaseValues;
                else
                    mBaseValues = new BaseValues(getActivity(), null, null);
            } catch (Exception e) {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }
            // The local url shadows the field, so the field stays the bare asset path and
            // parameters never pile up across calls.
            String url = this.url + mBaseValues.getUrlParameters(getActivity());
            try{
                int isDarkThemeOn = getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
                // Night mode is read from the UI mode mask. When it is on, "&dark" is appended to
                // the end of the parameterised address.
                if (isDarkThemeOn== Configuration.UI_MODE_NIGHT_YES) {
                   url+="&dark";
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(),Context.MODE_PRIVATE);
            newHomeClient=new NewHomeClient(getActivity(),getActivity(),sharedPreferences);
            WebSettings webSettings = newHome_webView.getSettings();
            try{
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The first showPage after MainActivity sets newhomeOpens uses LOAD_DEFAULT and
                // clears the flag, so later calls prefer cached content with
                // LOAD_CACHE_ELSE_NETWORK. A host that is not MainActivity lands in the catch and
                // also gets the cache-first mode.
                if (((MainActivity)getActivity()).newhomeOpens) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    ((MainActivity)getActivity()).newhomeOpens = false;
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } catch (Exception e) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                e.printStackTrace();
            }
            Log.d("newhomeopen", "url: "+url);
            webSettings.setAllowContentAccess(true);
            newHome_webView.resumeTimers();
            newHome_webView.loadUrl(url);
            newHome_webView.setWebViewClient(newHomeClient);
            // The request address is the homeurl string resource, with versionCode plus whatever
            // append_UrlParameters returns as its query.
            getJsonFromServer(getString(R.string.homeurl)+"?versionCode="+BaseValues.versioncode+mBaseValues.append_UrlParameters(getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The analytics event carries the saved "languageset" value, which defaults to "en"
            // when none is stored.
            Bundle bundle = new Bundle();
            bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics.getInstance(getActivity()).logEvent("newHomeopened", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

     /**
      * Sends an asynchronous GET through the shared client from BaseValues. Only a successful
      * response changes state, and failures are ignored.
      */
     void getJsonFromServer(String url){
        try {
            mBaseValues.get_asyncObj().get(getContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        SharedPreferences sf=getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                        // The body must be a JSON array of objects, each holding a "category"
                        // string.
                        String response = new String(responseBody);
                        JSONArray jsonArray=new JSONArray(response);

                        try{
                            int size=jsonArray.length();
                            Random rand = new Random();
                            // nextInt(size) picks an index from 0 to size-1, e.g. 0 to 3 for four
                            // entries. An empty array makes nextInt throw. The fallback then asks
                            // for index 0, which also throws and reaches the outer catch, so
                            // nothing is stored.
                            int index=rand.nextInt(size);
                            sf.edit().putString("randomCategory",jsonArray.getJSONObject(index).getString("category")).apply();
                        }catch (Exception e){
                            sf.edit().putString("randomCategory",jsonArray.getJSONObject(0).getString("category")).apply();
                            e.printStackTrace();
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
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The page is shown only when a network is connected; otherwise the retry dialog appears.
     */
    public void loadDatas(Context context, View view) {
        try {
            if (isOnline(context)) {
                showPage(view);
            } else {
                makeAndShowDialogBox(context, view).show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true, so a failing connectivity lookup counts as online. A null or disconnected
     * active network yields false.
     */
    public boolean isOnline(Context context) {
        boolean isConnected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                isConnected = true;
            } else
                isConnected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;

    }

    //to make and prompt dialog box
    private AlertDialog makeAndShowDialogBox(final Context mContext,  final View view) {
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        // Retry re-runs the connectivity check. When online it calls showPage with
                        // the original view; when still offline it builds and shows a new dialog.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isOnline(mContext)) {
                                    showPage( view);
                                } else {
                                    makeAndShowDialogBox(mContext, view).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        // Cancel finishes the host activity through the context passed in.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
}
