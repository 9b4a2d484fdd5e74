/*
 * Shows a URL from the fragment's arguments in a WebView, with a progress wheel until a page
 * finishes and a retry/cancel dialog when there is no connection. onCreateView does all the setup.
 * It picks a BaseValues instance, reads the "url" argument and may append query parameters. It
 * then logs the view, configures the WebView and hands it to myWebClient_generic, which handles
 * link taps and hides the wheel when a page finishes. A "saveinstance=true" marker in the URL
 * makes later onCreateView calls return the same view without reloading. The WebView is paused and
 * resumed with the fragment and destroyed in onDestroy.
 */
package com.ixnonor.crafts.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

public class WebViewFragment extends Fragment {

    /**
     * The WebView now shown. When onCreateView rebuilds the view, the old one is destroyed and
     * this field is replaced.
     */
    WebView webview;
    /**
     * Kept across onCreateView calls so that a retained view can be returned as it is.
     */
    View rootView;
    /**
     * Window title applied in onResume. It comes from the "title" argument, else from the
     * app_name2 string.
     */
    String title;
    ProgressWheel progress_material;
    /**
     * Starts as the "url" argument and may have parameters appended. Both the first load and the
     * dialog's retry load this value.
     */
    String url_passed;
    private static final String TAG = "WebViewFragment";
    /**
     * Taken from MainActivity when it holds one, else built fresh. In this class it is only used
     * to build the appended URL parameters.
     */
    BaseValues mBaseValues;
    /**
     * Set once the URL contains "saveinstance=true" and never cleared, so from then on the view is
     * reused.
     */
    boolean saveInstance = false;
    boolean hideTopbar = false;
    /**
     * Also passed to the WebViewClient. While false, every load here needs a connection.
     */
    boolean cachedOffline=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field, so it outlives the fragment's view. It is reused without reloading
        // only if an earlier pass set saveInstance; otherwise the earlier WebView is destroyed,
        // everything below runs again and the page reloads.
        if (rootView != null && saveInstance) {
            Log.d(TAG, "State retained");
        } else {
            // Destroy the earlier view's WebView before inflating a new one, so it does not keep
            // running after it is replaced.
            if (webview != null) {
                webview.destroy();
            }
            rootView = inflater.inflate(R.layout.webview_fragment, container, false);

            try {
                // If the host is not a MainActivity, has no BaseValues, or the check throws, a new
                // BaseValues with null extras is used instead.
                if (getActivity() instanceof MainActivity && (((MainActivity) getActivity()).mBaseValues != null)) {
                    mBaseValues = ((MainActivity) getActivity()).mBaseValues;
                } else {
                    mBaseValues = new BaseValues(getActivity(), null, null);

                }

            } catch (Exception e) {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }


            try {
                // If the arguments are missing, the exception is only printed and url_passed keeps
                // its earlier value, which is null on the first pass.
                url_passed = getArguments().getString("url");

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs before any parameters are appended, so the logged URL is the bare argument.
                BaseValues.logAnalytics("Webview", url_passed, BaseValues.simcountry, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // When "params" is true, the parameter method depends on whether a "?" is already
                // present. For example, "page" gets getUrlParameters and "page?x=1" gets
                // append_UrlParameters.
                if (getArguments().getBoolean("params") == true) {
                    if (url_passed.contains("?")) {

                        url_passed += mBaseValues.append_UrlParameters(getContext());

                    } else
                        url_passed += mBaseValues.getUrlParameters(getContext());
                }

            } catch (Exception e) {

                e.printStackTrace();

            }



            webview = rootView.findViewById(R.id.webView_main);
            progress_material = rootView.findViewById(R.id.progress_wheel);

            try {

                // The chrome client's progress callback does nothing, so only the web client's
                // onPageFinished hides the wheel.
                webview.getSettings().setJavaScriptEnabled(true);

                webview.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });


                enableHTML5AppCache(webview);


            } catch (Exception e) {

                e.printStackTrace();

            }

            try {

                if (getArguments().containsKey("title")) {
                    title = getArguments().getString("title");

                } else {
                    title = getString(R.string.app_name2);

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

            try {

                // Both markers are checked on the URL after parameters are appended, as plain
                // substring matches anywhere in it.
                try {
                    if (url_passed.contains("saveinstance=true"))
                        saveInstance = true;

                } catch (Exception e) {
                    e.printStackTrace();

                }

                try {
                    if (url_passed.contains("hidetoolbar=true"))
                        hideTopbar = true;

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // A new client is made on each rebuild and holds this WebView, the wheel and the
                // URL; later link taps and offline handling go through it.
                webview.setWebViewClient(new myWebClient_generic(getActivity(), url_passed, webview, progress_material, cachedOffline));

                // Loads only when online. Otherwise it hides the wheel and shows a non-cancelable
                // dialog whose retry loads url_passed.
                if (BaseValues.isOnline(getActivity(), true) || cachedOffline) {

                    progress_material.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.VISIBLE);
                    webview.loadUrl(url_passed);

                } else {

                    progress_material.setVisibility(View.INVISIBLE);
                    makeAndShowDialogBox(getString(R.string.no_internet)).show();

                }

            } catch (Exception e) {

                // If setting up the client or loading throws, the fragment goes back; an exception
                // from onBackPressed is itself caught.
                try {
                    getActivity().onBackPressed();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();

            }

        }

        return rootView;

    }

    /**
     * Only creates the dialog; callers show it. Retry checks the connection again and either
     * reloads url_passed or shows a new dialog of the same kind, so an offline user can retry
     * repeatedly. Cancel goes back.
     */
    private AlertDialog makeAndShowDialogBox(String message) {

        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(message)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {


                            if (BaseValues.isOnline(getActivity(), true) || cachedOffline) {
                                progress_material.setVisibility(View.VISIBLE);
                                webview.setVisibility(View.VISIBLE);
                                webview.loadUrl(url_passed);

                            } else {
                                makeAndShowDialogBox(getString(R.string.no_internet)).show();
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            getActivity().onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();

    }


    @Override
    public void onResume() {

        try {
            webview.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Set on every resume so the title comes back when the user returns to this fragment.
            getActivity().setTitle(title);

        } catch (Exception e) {

            e.printStackTrace();

        }

        super.onResume();

    }


    @Override
    public void onDestroy() {

        try {
            // The last WebView is destroyed in onDestroy rather than with the view, because a
            // retained rootView keeps using the same WebView.
            webview.destroy();

        } catch (Exception e) {
            e.printStackTrace();

        }

        super.onDestroy();

    }


    @Override
    public void onPause() {

        try {
            webview.onPause();

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();

    }

    /**
     * Turns on DOM storage and file and content access, and uses the default cache mode. If a step
     * throws, it is printed and the settings already applied stay.
     */
    private void enableHTML5AppCache(WebView webview) {

        try {

            webview.getSettings().setDomStorageEnabled(true);


            webview.getSettings().setAllowFileAccess(true);
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webview.getSettings().setAllowContentAccess(true);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
