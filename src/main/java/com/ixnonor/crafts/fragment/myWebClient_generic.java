/*
 * Handles in-page navigation for the WebView it is given. A link that contains either of two
 * markers, and neither of two excluded ones, goes to MainActivity.openDeepLink. Any other link
 * loads in the WebView only when online. When a page finishes, the client hides the shared
 * progress wheel. When offline, it hides the WebView and shows a retry dialog. Each tapped URL is
 * stored, so retry reloads the latest link and not the page first given.
 */
package com.ixnonor.crafts.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

public class myWebClient_generic extends WebViewClient {

    private Context mContext;
    private WebView mWebView;
    private ProgressWheel progress_material;
    /**
     * Starts as the URL the fragment loaded and is overwritten by each tapped link, so retry
     * targets the latest one.
     */
    private String url_passed;
    /**
     * When true, links load even without a connection.
     */
    private boolean cachedOffline;

    public myWebClient_generic(Context mContext, String url_passed, WebView mWebView, ProgressWheel progress_material, boolean cachedOffline) {

        this.mContext = mContext;
        this.url_passed = url_passed;
        this.mWebView = mWebView;
        this.progress_material = progress_material;
        this.cachedOffline = cachedOffline;

    }


    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // Runs on each finished page. After this the wheel is shown again only by the retry
        // button.
        try {
            //*** hide progressbar
            progress_material.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Stored before any check so that the offline dialog's retry loads this link.
        url_passed = url;
        if (url != null) {
            try {

                // Returning true keeps the WebView from loading the link. If the context is not a
                // MainActivity, the cast throws, the exception is printed and the link takes the
                // normal path below.
                if (url.contains("apphost.example")
                        || url.contains("appscheme://app")) {
                    if (url != null && !url.contains("food.recipes.example")
                            && !url.contains("/openurl/") && mContext != null) {

                        ((MainActivity) mContext).openDeepLink(url, "", mContext);
                        return true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When online, the default handling lets the WebView load the link. When offline, true is
        // returned so nothing loads.
        if (BaseValues.isOnline(mContext, true) || cachedOffline) {



            return super
                    .shouldOverrideUrlLoading(view, url);

        } else {

            //*** hide progressbar
            progress_material.setVisibility(View.INVISIBLE);
            makeAndShowDialogBox(mContext.getString(R.string.no_internet)).show();
            mWebView.setVisibility(View.INVISIBLE);

            return true;

        }
    }


    /**
     * Retry shows the wheel and the WebView again and reloads url_passed, or shows a new dialog if
     * still offline. Cancel calls onBackPressed on the context cast to Activity.
     */
    private AlertDialog makeAndShowDialogBox(String message) {

        return new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(mContext.getString(R.string.no_connection))
                .setMessage(message)
                .setPositiveButton(mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (BaseValues.isOnline(mContext, true) || cachedOffline) {
                                progress_material.setVisibility(View.VISIBLE);
                                mWebView.setVisibility(View.VISIBLE);
                                mWebView.loadUrl(url_passed);

                            } else {
                                makeAndShowDialogBox(mContext.getString(R.string.no_internet)).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ((Activity) mContext).onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();

    }

}
