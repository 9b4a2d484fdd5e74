/*
 * Shows the community page, a bundled HTML file loaded in a WebView with query parameters from
 * BaseValues and a dark-mode flag. When the view is created it checks connectivity: online, it
 * configures and loads the page; offline, it shows a non-cancelable dialog whose retry repeats the
 * check and whose cancel finishes the host activity. Link handling goes to CWebViewClient, which
 * gets the activity and the package-named preferences. A flag on MainActivity chooses normal
 * caching for one load and clears it; later loads prefer cached copies.
 */
package com.ixnonor.crafts.fragment.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

public class CommunityFragment extends Fragment {

    WebView community_webView;
    CWebViewClient cWebViewClient;
    /**
     * The bare page address; showPage loads it with parameters appended to a copy, so each call
     * on the same instance loads the same URL.
     */
    String url = "file:///android_asset/onboarding/home.html?";
    BaseValues mBaseValues;
    SharedPreferences sharedPreferences = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         // getContext here is the host's context, which the dialog's cancel button later casts to
         // Activity.
         loadDatas(getContext(), view);
    }

    private void showPage(View view) {
        try {
            community_webView = view.findViewById(R.id.community_webView);
            try {
                // Reuses MainActivity's BaseValues when it has one; a null field, or a host that
                // is not a MainActivity so the cast throws, falls back to a new instance with null
                // extra arguments.
                mBaseValues = ((MainActivity) getActivity()).mBaseValues;
                if (mBaseValues == null) {
                    mBaseValues = new BaseValues(getActivity(), null, null);
                }
            } catch (Exception ex) {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }
            // If append_UrlParameters returns a=1, the page is home.html?a=1, and in night mode
            // home.html?a=1&android&dark.
            String url = this.url + mBaseValues.append_UrlParameters(getActivity());

            try {
                // Only the night-yes case adds text; undefined night mode adds nothing, like the
                // light case.
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        url += "&android&dark";
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
            // A new client is built on each showPage, so each retry that reaches this point gets a
            // fresh one.
            cWebViewClient = new CWebViewClient(getActivity(), getActivity(), sharedPreferences);



            WebSettings webSettings = community_webView.getSettings();
            try{
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                // The cache mode set here is replaced by the block below in every case.
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // When the flag is set, the page loads with normal caching and the flag is
                // cleared, so later openings prefer cached copies.
                if(((MainActivity)getActivity()).communityOpens){
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    ((MainActivity)getActivity()).communityOpens = false;
                }else{
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }catch (Exception e){
                // A host that is not a MainActivity also gets cache-first loading.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                e.printStackTrace();
            }

            Log.d("communityurl", "url: " + url);
            webSettings.setAllowContentAccess(true);
            community_webView.loadUrl(url);
            community_webView.setWebViewClient(cWebViewClient);



        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // This sits outside the first try, so the opened event is logged even when page setup
            // failed.
            Bundle bundle=new Bundle();
            bundle.putString("language",getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE).getString("languageset","en"));
            FirebaseAnalytics.getInstance(getActivity()).logEvent("communityfragmentopened",bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    public void loadDatas(Context mContext, View mView) {
        try {
            if (isOnline(mContext)) {
                showPage(mView);
            } else {
                makeAndShowDialogBox(mContext, mView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline(Context mContext) {
        // Starts as true, so if the connectivity lookup throws, the page is shown anyway.
        boolean isOnline = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isOnline = true;
            } else {
                isOnline = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * Builds the dialog without showing it; callers call show on the result. It returns null if
     * building fails, and the caller's show call then throws into its own catch.
     */
    private AlertDialog makeAndShowDialogBox(Context mContext, View mView) {
        AlertDialog alertDialog = null;
        try {
            alertDialog=  new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                if (isOnline(mContext)) {
                                    showPage(mView);
                                } else {
                                    // Retry while still offline builds and shows a fresh dialog,
                                    // since a button click dismisses the current one; this repeats
                                    // until the device is online or cancel is pressed.
                                    makeAndShowDialogBox(mContext, mView).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // Cancel finishes the host only when the context is an Activity; otherwise
                        // the cast fails, the error is printed, and the dialog simply closes.
                        Activity mActivity = (Activity) mContext;
                        mActivity.finish();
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
