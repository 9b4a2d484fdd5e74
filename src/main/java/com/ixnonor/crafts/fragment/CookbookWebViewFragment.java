/*
 * Shows a web page in a WebView and links it to back navigation, text-to-speech callbacks,
 * screenshot sharing and picture-in-picture media controls. The URL comes from the fragment
 * arguments, and onViewCreated adds query parameters, reads flags from the URL, sets up the
 * WebView and loads the page or shows a retry dialog when offline. The single mReceiver is built
 * there; onActivityCreated registers it locally for the finish action, and
 * onPictureInPictureModeChanged registers it on the activity for media-control actions. A back
 * press first tries webviewBackpress, which may only step back in page history, and otherwise pops
 * the navigation stack or finishes the activity. Almost every step has its own try/catch, so a
 * failure is logged and the following steps still run.
 */
package com.ixnonor.crafts.fragment;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.CookbookmyWebClient_generic;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Most state is set once in onViewCreated from the arguments and from substrings of the URL, then
 * read by the lifecycle, back-press and picture-in-picture methods below.
 */
public class CookbookWebViewFragment extends Fragment {

    private static final String TAG = "WebViewFragment";
    WebView webview;
    ProgressWheel progress_material;
    private SharedPreferences prefs;
    String url_passed;
    String title;
    /**
     * Taken from the optional "video" argument; it stays false when the key is absent.
     */
    Boolean mBoolVideo = false;
    /**
     * When true, starting offline leaves the fragment blank instead of showing the no-connection
     * dialog.
     */
    Boolean tabbed = false;
    /**
     * One receiver handles both the local finish action and the system media-control action; which
     * one depends on where it was registered.
     */
    BroadcastReceiver mReceiver;

    /**
     * Set only when the URL contains "backstack=true"; it lets a back press step back through the
     * WebView history before leaving the fragment.
     */
    public boolean backstack = false;
    public boolean cookingMode = false;
    boolean saveInstance = false;
    boolean hideTopbar = false;
    /**
     * Passed to the web client, and when true it lets the page load even though isOnline reports
     * no connection.
     */
    boolean cachedOffline = false;
    private final String ACTION_PIP_FINISH_CONTROL = "activity_pip_finish_control";
    private final String ACTION_MEDIA_CONTROL = "media_control";
    private final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * CONTROL_TYPE_PLAY and PIP_ACTION_PLAY are both 1, so updatePipControls treats either as
     * "media is playing" and shows a pause button.
     */
    private final int CONTROL_TYPE_PLAY = 1;
    private final int CONTROL_TYPE_PAUSE = 2;
    private final int PIP_ACTION_PLAY = 1;
    /**
     * updatePipControls compares its argument against this value (0) to build the play button.
     */
    private final int PIP_ACTION_PAUSE = 0;
    /**
     * The two request codes keep the play and pause PendingIntents apart; both use the same action
     * and differ only in extras, which do not count when PendingIntents are matched.
     */
    private int REQUEST_PLAY = 1;
    private int REQUEST_PAUSE = 2;
    BaseValues mBaseValues;
    /**
     * Created in onViewCreated on API 26 and up only; below that it stays null.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder = null;

    public CookbookWebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Goes through a fixed list of package names and keeps those that isPackageExisted reports as
     * installed, in the same order as the list. The result is an empty list when none are
     * installed.
     */
    public static ArrayList<String> getShareableApps(Context context) {
        ArrayList<String> mShareableApps = new ArrayList<String>();

        mShareableApps.add("com.whatsapp");
        mShareableApps.add("com.facebook.katana");
        mShareableApps.add("com.instagram.android");
        mShareableApps.add("com.facebook.orca");
        mShareableApps.add("jp.naver.line.android");
        mShareableApps.add("com.tencent.mm");
        mShareableApps.add("org.telegram.messenger");
        mShareableApps.add("com.viber.voip");
        mShareableApps.add("com.imo.android.imoim");
        mShareableApps.add("com.snapchat.android");
        mShareableApps.add("com.google.android.talk");
        mShareableApps.add("com.skype.raider");
        mShareableApps.add("com.bbm");
        mShareableApps.add("com.tumblr");
        mShareableApps.add("com.twitter.android");
        mShareableApps.add("kik.android");
        mShareableApps.add("com.pinterest");
        mShareableApps.add("com.vkontakte.android");
        mShareableApps.add("com.yahoo.mobile.client.android.flickr");
        mShareableApps.add("com.google.android.apps.plus");
        mShareableApps.add("com.google.android.gm"); //Gmail app

        ArrayList<String> finalShareableApps = new ArrayList<>();

        for (int i = 0; i < mShareableApps.size(); i++) {
            String appPackageName = mShareableApps.get(i);
            if (isPackageExisted(context, appPackageName)) {
                finalShareableApps.add(appPackageName);
            }
        }
        return finalShareableApps;
    }

    /**
     * An installed package is detected by getPackageInfo returning normally; NameNotFoundException
     * is the only exception caught and it means "not installed".
     */
    public static boolean isPackageExisted(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Registering with the fragment as lifecycle owner makes the callback active only while the
     * fragment is started and removes it when the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The callback is enabled from the start (true), so every back press while this
            // fragment is active goes through backpressconditions.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        backpressconditions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a back press leaves this screen. webviewBackpress returns false when it only
     * went back in page history; true means leave by popping the navigation stack or finishing the
     * activity.
     */
    private void backpressconditions() {
        try {
            Log.e("webviewbackpress", "backpress start");
            // Cleared first so that the onPause caused by leaving skips its speech stop; onDestroy
            // stops speech in any case.
            onPipAllowed = false;
            if (webviewBackpress()) {
                try {
                    Log.e("webviewbackpress", "backpress 1");
                    NavHostFragment navHostFragment = (NavHostFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content_fragment2);
                    // Speech from the host's TTS engine is stopped before navigating away, so it
                    // does not continue over the next screen.
                    try {
                        ((SecondMainActivity) getActivity()).tts.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With at least one entry on the nav host's child back stack, the previous
                    // destination is shown; with none, the activity is finished.
                    if (navHostFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        ((SecondMainActivity) getActivity()).navController.popBackStack();
                    } else {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the navigation path, such as the nav host not being found or
                    // the host not being SecondMainActivity, falls back to finishing the activity.
                    getActivity().finish();
                }
            } else {
                // The press only went back in page history, so this fragment stays.
                onPipAllowed = true;
            }
        } catch (Exception e) {
            Log.e("webviewbackpress", "error is : " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_fragment, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws when the host is not SecondMainActivity; the catch means such hosts
        // simply get no TTS setup.
        try {
            ((SecondMainActivity) getActivity()).initTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shares the host's BaseValues when there is one, so URL parameters come from the same
        // instance the activity uses; other hosts get a fresh one.
        try {
            if (getActivity() instanceof SecondMainActivity) {
                mBaseValues = ((SecondMainActivity) getActivity()).mBaseValues;
            } else {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }
        } catch (Exception e) {
            mBaseValues = new BaseValues(getActivity(), null, null);
        }

        // With no arguments getArguments() is null, so url_passed stays null and every later step
        // that uses it fails into its own catch.
        try {
            url_passed = getArguments().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cookingMode = getArguments().getBoolean("cookingmode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            boolean append = getArguments().getBoolean("params");
            if (!getContext().getPackageName().contains("thaiRecipesNew")) {
                if (append) {
                    if (url_passed.contains("?")) {
                        url_passed = url_passed + mBaseValues.append_UrlParameters(getActivity());
                    } else {
                        url_passed = url_passed + mBaseValues.getUrlParameters(getActivity());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview = view.findViewById(R.id.webView_main);
        try {
            Calendar rightNow = Calendar.getInstance();
            // HOUR_OF_DAY runs 0 to 23 in the device's default time zone, so 23 and 5 get the
            // night colour and 6 and 18 do not.
            int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
            // Night-time background between 19:00 and 06:00
            if (currentHour >= 19 || currentHour < 6) {
                webview.setBackgroundColor(getResources().getColor(R.color.night_webview_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress_material = view.findViewById(R.id.progress_wheel);

        try {
            prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pages rely on JavaScript; the receiver, TTS callbacks and PiP code all call page
            // functions through evaluateJavascript.
            webview.getSettings().setJavaScriptEnabled(true);
            // On API 17 and up this client is replaced a few steps later, so it only stays in
            // place on older devices; both clients swallow console messages by returning true.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    return true; // set to true to handle the message yourself
                }
            });

            enableHTML5AppCache(webview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The title set here is also the activity title in onResume, the nameinapp URL value
            // and the label of the PiP actions.
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            } else {
                title = getString(R.string.app_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getArguments().containsKey("video")) {
                mBoolVideo = getArguments().getBoolean("video");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getArguments().containsKey("tabbed")) {
                tabbed = getArguments().getBoolean("tabbed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each flag is a plain substring test on the whole URL, so "backstack=true" inside another
        // parameter's value also sets it; a null URL leaves every flag false.
        try {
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
            try {
                if (url_passed.contains("backstack=true"))
                    backstack = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (url_passed.contains("bannerad=true"))
                    bannerAD = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built after the flags are read but before the nameinapp suffix is added, so the
            // client receives the URL without that suffix.
            webview.setWebViewClient(new CookbookmyWebClient_generic(getActivity(), url_passed, webview, progress_material, cachedOffline, mBaseValues));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            return true;
                        }
                    });
                    // Lets player.play() calls made from native code start media without the user
                    // tapping the page first.
                    webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Added only when the URL already contains "&": "page?a=1" is left as is, while
                // "page?a=1&b=2" with title "Pad Thai" becomes "page?a=1&b=2&nameinapp=Pad+Thai".
                // A null title throws in encode and no suffix is added.
                String urlSuffixTitle = "&nameinapp=" + URLEncoder.encode(title);
                if (url_passed.contains("&")) {
                    url_passed = url_passed + urlSuffixTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loads when a connection exists or cachedOffline is set; otherwise a non-tabbed
            // fragment hides the progress wheel and shows the retry dialog.
            if (BaseValues.isOnline(getActivity(), true) || cachedOffline) {
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl(url_passed);
            } else {
                if (!tabbed) {
                    progress_material.setVisibility(View.INVISIBLE);
                    makeAndShowDialogBox(getString(R.string.no_internet)).show();
                }
            }
        } catch (Exception e) {
            try {
                // Any failure while setting up or loading triggers a back press; it passes through
                // the activity's dispatcher, so the callback registered in onCreate handles it.
                getActivity().onBackPressed();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        try {
            // Needed before enterIntoPipModePlayer and updatePipControls can build parameters;
            // those calls are themselves limited to API 26 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        // A control type of 1 plays and switches the PiP button to pause; anything
                        // else, including a missing extra read as 0, pauses (only when the page
                        // defines player) and switches the button to play.
                        if (intent.getAction().equals(ACTION_MEDIA_CONTROL)) {
                            if (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0) == CONTROL_TYPE_PLAY) {
                                webview.evaluateJavascript("player.play();", null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    updatePipControls(PIP_ACTION_PLAY);
                                }
                            } else {
                                webview.evaluateJavascript("if(player!=undefined){ player.pause();}", null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    updatePipControls(PIP_ACTION_PAUSE);
                                }
                            }
                        } else if (intent.getAction().equals(ACTION_PIP_FINISH_CONTROL)) {
                            // Sent by a newer instance from onActivityCreated, so this older
                            // instance closes its activity, for example a picture-in-picture
                            // window.
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds the dialog; callers must call show(). It cannot be cancelled, so the user must
     * pick Retry or Cancel.
     */
    private AlertDialog makeAndShowDialogBox(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setCancelable(false)
                .setTitle(getString(R.string.no_connection)).setMessage(message)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        try {
                            // Retry repeats the same connection check as onViewCreated; when still
                            // offline it builds and shows a new dialog, so the user can retry any
                            // number of times.
                            if (BaseValues.isOnline(getActivity(), true) || cachedOffline) {
                                webview.setVisibility(View.VISIBLE);
                                webview.loadUrl(url_passed);
                            } else {
                                makeAndShowDialogBox(getString(R.string.no_internet)).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        try {
                            // Cancel goes through the back-press path, so it may step back, pop
                            // the navigation stack or finish the activity.
                            getActivity().onBackPressed();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return builder.create();

    }

    @Override
    public void onResume() {
        try {
            webview.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Restore title
            getActivity().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBoolVideo) {
        }

        super.onResume();
        try {
            Log.e("onResume", "webviewfragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The finish receiver is registered again with the next view, so it goes with this one.
        try {
            // Removes only the local finish registration; the activity registration for media
            // control is handled in onPictureInPictureModeChanged and onDestroy.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the host's speech and asks the page to stop its own reading; the cast fails for
        // other hosts and the catch skips both calls.
        try {
            ((SecondMainActivity) getActivity()).stopSpeakOut();
            ttsStopCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Still in picture-in-picture: the media-control registration goes with the fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity().isInPictureInPictureMode()) {
                getActivity().unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The WebView is released and the field set to null; later calls on it throw, and
            // their try blocks catch that.
            webview.destroy();
            webview = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Speech is stopped on pause only for pages whose URL contains "playUnified.html" and only
        // while onPipAllowed is true, that is, not while the fragment is leaving via back press.
        if (onPipAllowed && url_passed.contains("playUnified.html")) {
            try {
                ((SecondMainActivity) getActivity()).stopSpeakOut();
                ttsStopCallBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }


    /**
     * Turns on DOM storage, file and content access and the default cache mode, which follows HTTP
     * cache headers. Any failure is ignored without logging.
     */
    private void enableHTML5AppCache(WebView webview) {

        try {
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setAllowFileAccess(true);
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            webview.getSettings().setAllowContentAccess(true);

        } catch (Exception e) {
        }
    }

    /**
     * Returns false only when backstack is set, the WebView exists and is shown, and it has
     * history to go back to; it then steps back one page. For example, with backstack=true and two
     * pages visited, the first press returns to page one and the fragment stays. In every other
     * case, including errors, true tells the caller to leave.
     */
    public boolean webviewBackpress() {
        try {
            if (backstack && webview != null && webview.isShown()) {
                // Go back in webview
                if (webview.canGoBack()) {
                    webview.goBack();
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    public void navigateTo(String s) {
        try {
            String urlTracking = webview.getUrl();
            try {
                urlTracking = webview.getUrl().split("#q")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("webviewurl", urlTracking + "#q=" + s);
            webview.loadUrl(urlTracking + "#q=" + s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting to the WebView runs the call on the UI thread, which evaluateJavascript requires, so
     * this can be called from the TTS engine's callbacks on any thread. The page must define
     * speechComplete().
     */
    public void ttsEndCallBack() {
        try {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webview.evaluateJavascript("javascript:speechComplete()", null);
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
     * Same posting as ttsEndCallBack, calling the page's stop() to end its reading state.
     */
    public void ttsStopCallBack() {
        try {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webview.evaluateJavascript("javascript:stop()", null);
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
     * The drawing cache is read into a new bitmap before the cache is turned off, which gives the
     * cached bitmap up.
     */
    private Bitmap takeScreenshotOfView(WebView v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * A screenshot is taken once as a check and again for the file that is shared. It is written
     * as PNG (lossless, so the quality value 90 has no effect) to the same file name every time,
     * so each share overwrites the last one.
     */
    public void createShareIntent() {
        if (takeScreenshotOfView(webview) != null) {
            try {
                Bitmap bmp = takeScreenshotOfView(webview);

                File file = new File(
                        getContext().getExternalCacheDir(),
                        "my_images/");
                // The result is ignored: mkdirs returns false when the folder already exists, and
                // the write below still works then.
                boolean b = file.mkdirs();

                File imagePath = new File(file,
                        "Image_123" + ".png");
                FileOutputStream fOut = new FileOutputStream(imagePath);
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                }
                fOut.flush();
                fOut.close();
                imagePath.setReadable(true, false);
                // The authority is the package name plus a fixed suffix and has to match a
                // FileProvider declared for the app, or getUriForFile throws and the share ends in
                // the catch.
                Uri bmpUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".my.package.name.provider", imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the app chosen in the chooser open the content URI without
                // its own storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                Log.d("aewfca", "errorshare : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a call to the page's shortLinkCreated() on the UI thread; the function is called with
     * no arguments.
     */
    public void generateShortLink(final Uri longLink) {
        try {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webview.evaluateJavascript("javascript:shortLinkCreated()", null);
                    } catch (Exception e) {
                        Log.d("fewafew", "webview error:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The finish broadcast is sent before this instance registers, so it reaches only
            // receivers registered earlier, such as a previous instance still in
            // picture-in-picture, which then finishes its activity. LocalBroadcastManager picks
            // the matching receivers at send time, so the registration below is not among them.
            // Each registration lasts until its view is destroyed (onDestroyView).
            Intent intentFinish = new Intent(ACTION_PIP_FINISH_CONTROL);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentFinish);

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(ACTION_PIP_FINISH_CONTROL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The media-control PendingIntents are system broadcasts, so mReceiver is
                // registered on the activity here and not with LocalBroadcastManager. The same
                // receiver is also registered locally for the finish action, and this registration
                // lasts only while in PiP, or until onDestroy if the fragment goes while in PiP.
                if (isInPictureInPictureMode) {
                    // Starts receiving events from action items in PiP mode.
                    getActivity().registerReceiver(
                            mReceiver,
                            new IntentFilter(ACTION_MEDIA_CONTROL));
                    // Entering PiP assumes playback is running, so value 1 puts a pause button in
                    // the window first.
                    updatePipControls(PIP_ACTION_PLAY);
                } else {
                    // We are out of PiP mode. We can stop receiving events from it.
                    getActivity().unregisterReceiver(mReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to false by backpressconditions while leaving and back to true when a back press only
     * stepped back in page history; onPause reads it.
     */
    public boolean onPipAllowed = true;
    /**
     * Set only when the URL contains "bannerad=true".
     */
    boolean bannerAD = false;

    /**
     * Scrolls the page to the top and starts the player before shrinking into a PiP window. PiP is
     * entered only on API 26 and up when the device reports the picture-in-picture feature; the
     * builder exists there because onViewCreated created it.
     */
    private void enterIntoPipModePlayer() {
        try {
            webview.evaluateJavascript("smoothscrollToTop();", null);
            webview.evaluateJavascript("player.play();", null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean supportsPIPMode = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && supportsPIPMode) {
                    getActivity().enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    updatePipControls(PIP_ACTION_PLAY);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the PiP window's actions with a single button matching the current state. Value 1
     * means playing, so the button is pause and sends control type 2 with REQUEST_PAUSE; value 0
     * means paused, so the button is play and sends control type 1 with REQUEST_PLAY. Any other
     * value adds nothing and leaves the parameters as they are.
     */
    private void updatePipControls(int controlType) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                List<RemoteAction> actions = new ArrayList<RemoteAction>();
                // The title is used as both the label and the content description of the action.
                if (controlType == CONTROL_TYPE_PLAY) {
                    // This is the PendingIntent that is invoked when a user clicks on the action
                    // item.
                    actions.add(new RemoteAction(Icon.createWithResource(getActivity(), R.drawable.ic_pause_24dp),
                            title,
                            title,
                            PendingIntent.getBroadcast(
                                    getActivity(),
                                    REQUEST_PAUSE,
                                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                            CONTROL_TYPE_PAUSE),
                                    0)));
                    if (mPictureInPictureParamsBuilder != null) {
                        mPictureInPictureParamsBuilder.setActions(actions);
                        getActivity().setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
                    }
                }

                if (controlType == PIP_ACTION_PAUSE) {
                    // This is the PendingIntent that is invoked when a user clicks on the action
                    // item.
                    actions.add(
                            new RemoteAction(
                                    Icon.createWithResource(getActivity(), R.drawable.ic_play_arrow_24dp),
                                    title,
                                    title,
                                    PendingIntent.getBroadcast(
                                            getActivity(),
                                            REQUEST_PLAY,
                                            new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                                    CONTROL_TYPE_PLAY),
                                            0)));

                    // The new action list is applied to the activity at once, so the PiP window
                    // changes even while already showing.
                    if (mPictureInPictureParamsBuilder != null) {
                        mPictureInPictureParamsBuilder.setActions(actions);
                        getActivity().setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
