/*
 * Displays the privacy policy or terms of use in a full-screen WebView, choosing the page from
 * which string extra is present in the launching intent. Both URLs end with the app_name2 string
 * appended to the query. loadWebview loads the page only when a network connection is reported.
 * Otherwise it shows a non-cancelable dialog whose retry button checks again, and builds another
 * dialog while still offline, or whose cancel button finishes the activity.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnonor.crafts.R;

public class PrivacyAndTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, so this order is
        // required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_and_terms);

        WebView privacyandtermsWebview = findViewById(R.id.privacyandtermsWebview);
        final Intent intent = getIntent();
        // JavaScript is enabled for every page loaded into this WebView.
        privacyandtermsWebview.getSettings().setJavaScriptEnabled(true);
        String termsURL = "http://apps.example/wellness/terms.php?apptitle=" + getResources().getString(R.string.app_name2);
        String privacyURL = "http://apps.example/wellness/privacy.php?apptitle=" + getResources().getString(R.string.app_name2);
        // Only presence is checked, not the value. If both extras are set, both loads are issued
        // and the terms load comes last.
        if (intent.getStringExtra("privacy") != null) {
            loadWebview(privacyandtermsWebview, privacyURL, PrivacyAndTerms.this);
        }
        if (intent.getStringExtra("termsofuse") != null) {
            loadWebview(privacyandtermsWebview, termsURL, PrivacyAndTerms.this);
        }
    }

    public void loadWebview(final WebView mWebView, final String url, Context mContext) {
        try {
            // isOnline reports true when its check throws, so a failed check leads to a load
            // attempt instead of the offline dialog.
            if (isOnline(mContext)) {
                mWebView.loadUrl(url);
            } else {
                // The builder returns null if creating the dialog fails; the resulting exception
                // from show is caught and logged here, and nothing is loaded.
                makeAndShowDialogBox(mContext, url, mWebView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null network (airplane mode, no link) or one that is not connected both count as
            // offline.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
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
     * Builds but does not show the dialog; each caller calls show. Returns null if building
     * throws.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String url, final WebView mWebView) {
        AlertDialog alertDialog = null;
        try {
            // setCancelable(false) blocks back and outside taps, so the user must choose retry or
            // cancel.
            alertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        if (isOnline(mContext)) {
                                            mWebView.loadUrl(url);
                                        } else {
                                            // Still offline, so a fresh dialog is built and shown.
                                            // The old one has already closed after the button tap,
                                            // so at most one is visible per retry.
                                            makeAndShowDialogBox(mContext, url, mWebView).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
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
            e.printStackTrace();
        }
        return alertDialog;
    }
}
