/*
 * Builds BaseValues, then checks the mode flags of the launching intent in a fixed order and maps
 * the first true one to a start destination of second_nav with its arguments. The graph is set
 * once, in onCreate; an intent with no known flag finishes the activity. Hosted fragments later
 * call the public methods to push more destinations onto the same NavController, to share one
 * lazily built TextToSpeech, or to hand links back to MainActivity. onDestroy stops and releases
 * the speech engine.
 */
package com.ixnonor.crafts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.PremiumCardDialog;

import java.util.Locale;

/**
 * Hosts the pages that MainActivity and the web clients open. The boolean extra that names the
 * mode picks the first page of its navigation graph: a category or tag list, an article pager,
 * or a web page (video player, story reader, search).
 */
public class SecondMainActivity extends AppCompatActivity {

    /**
     * Local asset pages; the player page gets the video code, title and channel as its query.
     */
    private static final String PLAYER_PAGE = "file:///android_asset/player/playUnified.html";
    private static final String SEARCH_PAGE = "file:///android_asset/search/search.html";

    /**
     * Stays null if the constructor threw.
     */
    public BaseValues mBaseValues = null;
    /**
     * Built by initTTS and released in onDestroy.
     */
    public TextToSpeech tts;
    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any hosted fragment reaches onViewCreated, which reads it.
        try {
            mBaseValues = new BaseValues(this, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_second_main);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_fragment2);
        // The NavHostFragment comes from the layout, so this lookup needs setContentView to have
        // run first.
        navController = navHostFragment.getNavController();

        Intent intent = getIntent();
        int start;
        Bundle args = new Bundle();
        // When several flags are true, the first one checked here wins.
        if (intent.getBooleanExtra("videofragment", false)) {
            start = R.id.secondVideos;
            args.putString("code", intent.getStringExtra("code"));
            args.putString("name", intent.getStringExtra("name"));
            args.putString("sliding", intent.getStringExtra("sliding"));
            args.putBoolean("tag", intent.getBooleanExtra("tag", false));
        } else if (intent.getBooleanExtra("playercategoryfragment", false)) {
            start = R.id.secondVideos;
            String category = intent.getStringExtra("category");
            args.putString("code", category);
            args.putString("name", category);
            args.putString("sliding", "true");
        } else if (intent.getBooleanExtra("articlefragment", false)) {
            start = R.id.secondArticles;
            args.putString("id", intent.getStringExtra("id"));
        } else if (intent.getBooleanExtra("playerfragment", false)) {
            start = R.id.secondWebPage;
            String title = intent.getStringExtra("title");
            // Values are form-encoded: code "ab c" and title "Tea & Co" give
            // "?ycode=ab+c&ytitle=Tea+%26+Co&ypub=", a null channel giving an empty ypub.
            args.putString("url", PLAYER_PAGE + "?ycode=" + BaseValues.enc(intent.getStringExtra("code"))
                    + "&ytitle=" + BaseValues.enc(title) + "&ypub=" + BaseValues.enc(intent.getStringExtra("channel")));
            // A null title adds no "title" argument to the bundle.
            if (title != null) {
                args.putString("title", title);
            }
            args.putBoolean("params", true);
            args.putBoolean("video", true);
        } else if (intent.getBooleanExtra("readerfragment", false)) {
            start = R.id.secondWebPage;
            args.putString("url", intent.getStringExtra("articlereader"));
            args.putBoolean("params", true);
        } else if (intent.getBooleanExtra("searchFragment", false)) {
            start = R.id.secondWebPage;
            args.putString("url", SEARCH_PAGE);
            args.putBoolean("params", true);
        } else {
            // Returns before setGraph, so no destination is ever shown.
            finish();
            return;
        }

        // The start destination read from the XML is replaced before the graph is set, and args go
        // to that start page.
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.second_nav);
        graph.setStartDestination(start);
        navController.setGraph(graph, args);
    }

    public void initTTS() {
        try {
            // Built once; later calls while an engine exists do nothing.
            if (tts == null) {
                // The language is read when the engine is built, so a later change takes effect
                // only in a new activity.
                final String lang = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        try {
                            // onInit arrives asynchronously; tts is checked because onDestroy may
                            // already have set it to null.
                            if (status == TextToSpeech.SUCCESS && tts != null) {
                                tts.setLanguage(new Locale(lang));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSpeakOut() {
        try {
            // stop is called only while speech is playing.
            if (tts != null && tts.isSpeaking()) {
                tts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the list of a tag or category on top of the current page.
     */
    public void openFragmentVideos(final String code, final String effect_name, final boolean tag, final boolean withSliding) {
        try {
            // Same argument keys as the "videofragment" start, so the destination reads them the
            // same way; navigate pushes it onto the back stack.
            Bundle args = new Bundle();
            args.putString("code", code);
            args.putString("name", effect_name);
            args.putString("sliding", "true");
            args.putBoolean("tag", tag);
            navController.navigate(R.id.secondVideos, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the player page url (built by the caller) on top of the current page.
     */
    public void openFragmentVideoPlayer(String url, String title, boolean flag) {
        try {
            // Same argument keys as the "playerfragment" start.
            Bundle args = new Bundle();
            args.putString("url", url);
            if (title != null) {
                args.putString("title", title);
            }
            args.putBoolean("params", true);
            args.putBoolean("video", flag);
            navController.navigate(R.id.secondWebPage, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In-app links are routed by MainActivity, which reads them from the "link" extra.
     */
    public void openDeepLink(String link, String title, Context context) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("link", link);
            // With CLEAR_TOP, when MainActivity is already in the task, the activities above it,
            // this one included, are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPremiumOptions() {
        try {
            // The screen width in pixels is passed to the dialog.
            new PremiumCardDialog(this, this, getResources().getDisplayMetrics().widthPixels).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (tts != null) {
                // stop, then shutdown to release the engine; the null also makes a late onInit
                // skip setLanguage.
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
