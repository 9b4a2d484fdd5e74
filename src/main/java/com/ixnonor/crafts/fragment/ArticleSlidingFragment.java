/*
 * Shows a swipeable pager of articles fetched as JSON, with read-aloud and image sharing on each
 * page. onCreateView builds the pager once, starts a TextToSpeech engine and, when online, runs
 * LoadArticles. That task's parsed list is appended to articles on the main thread before the
 * adapter is notified. CustomPagerAdapter inflates one page per article, fills its paragraphs and
 * images, and wires the listen controls to speakOutWithCallBack through the shared counters
 * articleTtsCount and articleTtsPos. Short share links are requested per article by
 * generateShareUrl as pages are selected. Sharing captures the page into a JPEG through
 * getBitmapFromView and storeImage and sends it with the link.
 */
package com.ixnonor.crafts.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.CustomViewPager;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.Article;

import cz.msebera.android.httpclient.Header;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;

/**
 * The view built on the first onCreateView call is kept in rootView and returned again on later
 * calls. The pager, adapter, speech engine and loaded articles therefore outlive a view recreation
 * for as long as this fragment instance lives.
 */
public class ArticleSlidingFragment extends Fragment {

    /**
     * rootView is cached across onCreateView calls. overlayView is the tutorial overlay: it is
     * hidden at creation and again whenever a page after the first is selected.
     */
    View rootView,overlayView;
    BaseValues mBaseValues;
    private static final String TAG = "Articles";
    private View progressView;
    /**
     * shown limits the end-of-article snackbar to once per fragment instance, across every page,
     * since nothing sets it back to false. scrolled is loaded from and saved to preferences and
     * records that the user has reached the third page.
     */
    boolean shown = false, adshown = false, adshownSecond = false,scrolled=false;
    public static boolean showad;
    CustomPagerAdapter customPagerAdapter;
    /**
     * The list the adapter counts and every page reads by position. Entries are appended only in
     * LoadArticles.onPostExecute on the main thread, and generateShareUrl later writes share links
     * into existing entries.
     */
    private ArrayList<Article> articles;
    public CustomViewPager heroViewPager;
    /**
     * Article ID taken from the fragment arguments. When it is non-empty the request asks for that
     * article by ID; otherwise the default feed URL is used.
     */
    String id = "";
    /**
     * Created by initTTS and shared by every page. Each listen control checks it for null before
     * speaking, and onDestroy releases it.
     */
    public TextToSpeech tts = null;
    /**
     * articleTtsCount is the index of the next paragraph to speak: every speak call reads it and
     * then increments it, so while paragraph 2 plays it holds 3. It is shared by all pages and
     * reset to 0 when the pager moves or the last paragraph finishes. articleTtsPos is the page
     * whose paragraphs onDone continues with.
     */
    int articleTtsCount = 0,articleTtsPos=0;

    /**
     * Creates the engine. onInit runs later, once the engine is bound, and picks the voice
     * language from the stored languageset preference. A failed language check is only logged, so
     * tts stays in use with whatever language the engine keeps.
     */
    public void initTTS() {
        try {
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = 0;
                        try {
                            // The stored code "en", which is also the default when nothing is
                            // saved, means the device locale. Any other code becomes a Locale of
                            // that code in lower case, so a stored "FR" asks for new Locale("fr").
                            String lang_code = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                            if (lang_code.equals("en")) {
                                result = tts.setLanguage(Locale.getDefault());
                            } else {
                                result = tts.setLanguage(new Locale(getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en").toLowerCase()));
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            // setLanguage returns these negative codes for missing voice data or
                            // an unsupported language. Either case is only logged and the engine
                            // stays assigned.
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                                Log.e("TTS", "This Language is not supported");
                            else
                                Log.e("TTS", "Initilization Success!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Log.e("TTS", "Initilization Failed!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The whole setup runs on the first call only, in this order: base values, progress view,
     * speech engine, analytics, arguments, empty list and adapter, pager listeners, then the
     * network load. articles must exist before the adapter counts pages, and the adapter must
     * exist before setAdapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Lets this fragment take part in the options menu, so onOptionsItemSelected receives
            // item clicks.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showad = true;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.onboarding_viewpager, container, false);
            try {
                // Takes the shared BaseValues from the hosting activity. A host of another type
                // makes the cast throw, and a null value is checked next; both cases end with a
                // new BaseValues built from the activity.
                mBaseValues = ((SecondMainActivity) getActivity()).mBaseValues;
                if (mBaseValues == null)
                    mBaseValues = new BaseValues(getActivity(), null, null);
            } catch (Exception e) {
                mBaseValues = new BaseValues(getActivity(), null, null);
            }
            try {
                progressView = rootView.findViewById(R.id.progressView);
                // The progress view stays visible until LoadArticles finishes. When the device is
                // offline no load starts, so it stays up. The empty click listener makes the view
                // clickable, so taps on it are consumed rather than reaching the pager below.
                progressView.setVisibility(View.VISIBLE);
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                initTTS();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                FirebaseAnalytics.getInstance(getActivity()).logEvent("articlePageLoaded", bundle);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                // A missing arguments bundle throws here and is caught, leaving id empty, which
                // selects the default feed in doInBackground.
                id = getArguments().getString("id");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                articles = new ArrayList<Article>();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                customPagerAdapter = new CustomPagerAdapter(getContext());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                BaseValues.logAnalytics(TAG + " page", "Loaded", BaseValues.simcountry, true);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // Restores whether the user has reached the third page in an earlier session. This
                // decides what the timer does after loading.
                scrolled = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("scrolled", false);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            heroViewPager = rootView.findViewById(R.id.viewpager);
            try {
                overlayView=rootView.findViewById(R.id.tutorialOverlay);
                overlayView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter starts with zero pages. Pages appear once onPostExecute fills articles
            // and notifies it.
            heroViewPager.setAdapter(customPagerAdapter);
            heroViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    try{
                        articleTtsCount = 0;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (tts != null) {
                            if (tts.isSpeaking()) {
                                tts.stop();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        articleTtsPos = position;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        try {
                            if (articles.get(position).getShareUrl() == null || articles.get(position).getShareUrl().isEmpty()) {
                                generateShareUrl(position, getActivity());
                            }
                            // On the last page position+1 is out of range. The catch absorbs that
                            // after the current page has been handled.
                            if (articles.get(position+1).getShareUrl() == null || articles.get(position+1).getShareUrl().isEmpty()) {
                                generateShareUrl(position+1, getActivity());
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Reaching index 2, the third article, counts as having scrolled. The flag
                        // is saved to preferences, and an analytics event is logged on every such
                        // selection.
                        if (position > 1) {
                            scrolled=true;
                            getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("scrolled", true).apply();
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                                FirebaseAnalytics.getInstance(getActivity()).logEvent("articlePageSwipedforNext", bundle);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            // Any page after the first hides the tutorial overlay.
                            if (position > 0) {
                                try {
                                    overlayView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The load starts only when BaseValues reports the device online. On the thread-pool
            // executor the task does not wait behind other AsyncTasks, which by default run one at
            // a time.
            if (BaseValues.isOnline(getContext(), true)) {
                LoadArticles loadArticlesTask = new LoadArticles();
                loadArticlesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                tts.stop();
                // Releases the speech service the engine is bound to.
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Fetches the article feed off the main thread. doInBackground builds the request URL, and the
     * response callbacks fill loaded or set failed; onPostExecute then publishes the result on the
     * main thread. A retry creates a new task, because an AsyncTask instance can run only once.
     */
    public class LoadArticles extends AsyncTask<Void, Void, Void> {

        // Parsed on the pool thread and handed to the pager in onPostExecute: the pager may lay
        // out its pages meanwhile and must not see the list change before it is notified.
        final ArrayList<Article> loaded = new ArrayList<Article>();
        /**
         * Set by onFailure and read in onPostExecute to decide whether to offer a retry.
         */
        boolean failed = false;

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                progressView.setVisibility(View.GONE);
                // A failed request is shown with a retry that runs the task again.
                if (failed) {
                    // The snackbar stays until it is dismissed or its action is pressed. Retry
                    // shows the progress view again and starts a fresh task with its own empty
                    // loaded list and failed flag.
                    Snackbar.make(heroViewPager, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressView.setVisibility(View.VISIBLE);
                            new LoadArticles().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }).show();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // The articles parsed in the background are shown when this task ends.
                articles.addAll(loaded);
                // The adapter reports POSITION_NONE for every page, so this call rebuilds any
                // pages already instantiated as well as adding the new ones.
                customPagerAdapter.notifyDataSetChanged();
                // After 1.5 seconds, once the first pages have had time to appear, the timer
                // either hides the overlay or, for a user who has scrolled before, sometimes shows
                // a swipe hint. The one-second ticks do nothing.
                new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        try{
                            Random randomGen=new Random();
                            if(!scrolled){
                                overlayView.setVisibility(View.GONE);
                            } else {
                                // nextInt(5) returns 0 to 4, so the toast shows on about one load
                                // in five.
                                int rand=randomGen.nextInt(5);
                                if(rand==1){
                                    Toast.makeText(getActivity(), "Swipe to read more articles", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }.start();
                try {
                    // onPageSelected is not called for the page shown first, so its link is
                    // requested here. With no articles loaded, articles.get(0) throws and is
                    // caught.
                    generateShareUrl(0, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String article_json_url = "";
                // With an ID, the URL asks for that one article, URL-encoded, plus whatever
                // append_UrlParameters adds. Without one, it is the base feed URL plus
                // getUrlParameters. For two specific package names an appname parameter naming
                // another package is added; if that branch throws, the URL is rebuilt without it.
                if (id != null && !id.isEmpty()) {
                    try {
                        String app_name = getActivity().getPackageName();
                        if (app_name.equals("com.ixnonor.kidscrafts") || app_name.equals("rstream.diy.papercrafts")) {
                            article_json_url = getString(R.string.article_json_url) + "?id=" + URLEncoder.encode(id) + mBaseValues.append_UrlParameters(getActivity()) + "&appname=" + "com.ixnonor.crafts";
                        } else {
                            article_json_url = getString(R.string.article_json_url) + "?id=" + URLEncoder.encode(id) + mBaseValues.append_UrlParameters(getActivity());
                        }
                    } catch (Exception e) {
                        article_json_url = getString(R.string.article_json_url) + "?id=" + URLEncoder.encode(id) + mBaseValues.append_UrlParameters(getActivity());
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {

                    try {
                        String app_name = getActivity().getPackageName();
                        if (app_name.equals("com.ixnonor.kidscrafts") || app_name.equals("rstream.diy.papercrafts")) {
                            article_json_url = getString(R.string.article_json_url) + mBaseValues.getUrlParameters(getActivity()) + "&appname=" + "com.ixnonor.crafts";
                        } else {
                            article_json_url = getString(R.string.article_json_url) + mBaseValues.getUrlParameters(getActivity());
                        }
                    } catch (Exception e) {
                        article_json_url = getString(R.string.article_json_url) + mBaseValues.getUrlParameters(getActivity());
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                // This runs on a pool thread, which has no looper; the handler needs one to be
                // built. The blocking client still calls it on this thread.
                mBaseValues.get_syncObj().get(getActivity(), article_json_url, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Parses the body as a JSON array of article objects. Each object must
                        // have Title, Author, id, a non-empty img array and hastags, or getString
                        // throws. That ends parsing for the rest of the array: articles already
                        // added stay in loaded but are not reversed.
                        String response = null;
                        try {
                            response = new String(responseBody);
                            JSONArray root_json = new JSONArray(response);
                            for (int i1 = 0; i1 < root_json.length(); i1++) {
                                Article article = new Article();
                                article.setName(root_json.getJSONObject(i1).getString("Title"));
                                article.setAuthor(root_json.getJSONObject(i1).getString("Author"));
                                article.setID(root_json.getJSONObject(i1).getString("id"));
                                article.setImgUrl(root_json.getJSONObject(i1).getJSONArray("img").getString(0));
                                // Hashtags are stored as the JSON text of the array, brackets and
                                // quotes included, and are later appended to the share text
                                // unchanged.
                                article.setHashtags(root_json.getJSONObject(i1).getJSONArray("hastags").toString());
                                ArrayList<String> paragraphs = null;
                                try {
                                    JSONArray descriptionArray = root_json.getJSONObject(i1).getJSONArray("decsription");
                                    // paragraphs becomes a list only once the array is found. A
                                    // missing decsription key therefore leaves it null rather than
                                    // empty, and page building and the speech controls then fail
                                    // on size() and catch it.
                                    paragraphs = new ArrayList<>();
                                    for (int j = 0; j < descriptionArray.length(); j++) {
                                        paragraphs.add(descriptionArray.getString(j));
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                ArrayList<String> paragraphImages = null;
                                try {
                                    JSONArray imgArray = root_json.getJSONObject(i1).getJSONArray("img");
                                    paragraphImages = new ArrayList<>();
                                    // Starts at 1 because entry 0 is already the header image. An
                                    // img array [a, b, c] gives header a and paragraph images [b,
                                    // c].
                                    for (int j = 1; j < imgArray.length(); j++) {
                                        paragraphImages.add(imgArray.getString(j));
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                article.setParagraphs(paragraphs);
                                article.setImgArrayList(paragraphImages);
                                loaded.add(article);
                            }

                            // Pages show the feed in reverse order: a response [A, B, C] becomes
                            // pages C, B, A.
                            Collections.reverse(loaded);

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Any HTTP failure or connection error only sets the flag; loaded stays
                        // empty.
                        failed = true;
                    }
                });
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Renders view into a new bitmap of exactly width by height. It draws the view's background,
     * or white when there is none, and then the view itself. Anything outside that size is
     * clipped, which is how the share capture is limited in height. A width or height of 0 makes
     * createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.twitter) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the bitmap as JPEG to the single fixed share file and returns that file. It returns
     * null only when the folder cannot be created. If opening or writing the file fails, the error
     * is logged and the file is still returned. Each share overwrites the previous image.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // JPEG at quality 90, as the .jpg name and the image/jpeg type of the shares say.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return pictureFile;
    }

    /**
     * Builds the share file path inside the app's folder on external storage, creating the folder
     * when it is missing. It returns null only if creating the folder fails. The file name is
     * fixed, so that path holds at most one share image at a time.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getActivity().getPackageName()
                + "/Files");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "Article_share_image.jpg");
        return mediaFile;
    }

    // Sharable URL
    void generateShareUrl(final int position, Activity activity) {
        // Builds a long dynamic link around the article's deep link, with a minimum app version of
        // 13, and then asks the Dynamic Links service to shorten it. The short link is stored in
        // the article only on success. On failure shareUrl stays unset, and the share handlers
        // build a long fallback link instead.
        String share_domain = "links.example";
        String longUrl = "https://feeds.example/article/" + articles.get(position).getID();
        Uri deepLink = Uri.parse(longUrl);
        // The long link is assembled locally from the builder, with no network call.
        Uri dynamiclinkUri = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(share_domain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                        .setMinimumVersion(13)
                        .build())
                .buildDynamicLink().getUri();
        // The shortening request is asynchronous. Because the listener is registered with the
        // activity, it runs on the main thread and is removed when that activity stops, in which
        // case no link is stored.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(dynamiclinkUri)
                .setDynamicLinkDomain(share_domain)
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        try {
                            // When the request fails nothing is stored. A later selection of this
                            // page tries again, since its share URL is still empty.
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                articles.get(position).setShareUrl("" + shortLink);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Supplies one page view per entry in articles. The inflated layout serves both as the page
     * view and as the key the pager stores, which isViewFromObject and destroyItem rely on.
     */
    private class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            try {
                BaseValues.logAnalytics("Article loaded", articles.get(position).getID(), BaseValues.simcountry, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BaseValues.logAnalytics("Article loaded name", articles.get(position).getName(), BaseValues.simcountry, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Pages after the first are logged as swiped when they are built, which can happen
                // before the user reaches them.
                if (position > 0) {
                    try {
                        BaseValues.logAnalytics("Article swiped", articles.get(position).getID(), BaseValues.simcountry, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            ViewGroup layout = null;
            try {
                layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.article_layout_new
                        , collection, false);
            } catch (Exception e) {
                // If inflation fails the method returns null, and isViewFromObject never matches a
                // null key.
                e.printStackTrace();
                return layout;
            }
            try {
                // The layout is attached to the pager before its children are set up. Setup steps
                // below catch their own failures, and the attached page is still returned.
                collection.addView(layout);
                @SuppressLint("Range")
                TextView authorText = layout.findViewById(R.id.authorText);
                @SuppressLint("Range")
                TextView dateText = layout.findViewById(R.id.dateText);
                @SuppressLint("Range")
                TextView titleText = layout.findViewById(R.id.main_title);
                @SuppressLint("Range")
                ImageView mainImage = layout.findViewById(R.id.main_image);
                // Every page has its own listen button, listening indicator and control card. The
                // listeners below capture these final references, so each acts on its own page's
                // views.
                final LinearLayout listen_button= layout.findViewById(R.id.listen_button);
                final LinearLayout listen_button_on= layout.findViewById(R.id.listen_button_on);
                final CardView ttsControlView= layout.findViewById(R.id.ttsControlView);
                final ImageView skipPreviousBtn= layout.findViewById(R.id.skipPrevious);
                final ImageView playAndPause= layout.findViewById(R.id.playAndPause);
                final ImageView stopTtsBtn= layout.findViewById(R.id.stopTtsBtn);
                final ImageView skipNextBtn= layout.findViewById(R.id.skipNext);
                try {
                    if (tts!=null){
                        // TextToSpeech holds a single progress listener, so each page keeps its own
                        // on its listen button, and listening sets it on tts.
                        listen_button.setTag(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {
                                try {
                                    if (tts!=null){
                                        // The views this callback updates belong to the page
                                        // whose listen button set it. The paragraph list is read
                                        // through articleTtsPos, the selected or last-listened
                                        // page, not through this page's position. onDone runs on a
                                        // speech engine thread, not the UI thread.
                                        if(articleTtsCount<articles.get(articleTtsPos).getParagraphs().size()){
                                            // QUEUE_FLUSH in speakOutWithCallBack starts the next
                                            // paragraph, and its onDone continues the chain. For a
                                            // four-paragraph article, listening speaks paragraphs
                                            // 0 to 3 as the count goes 1, 2, 3, 4. The fourth
                                            // onDone finds 4 is not below 4 and takes the else
                                            // branch.
                                            speakOutWithCallBack(articles.get(articleTtsPos).getParagraphs().get(articleTtsCount++));
                                        }else{
                                            // Views may only be changed on the main thread.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        if(tts!=null){
                                                            if(tts.isSpeaking()){
                                                                tts.stop();
                                                            }
                                                        }
                                                        listen_button.setVisibility(View.VISIBLE);
                                                        listen_button_on.setVisibility(View.INVISIBLE);
                                                        Animation slid_in_anim= AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
                                                        listen_button.startAnimation(slid_in_anim);
                                                        Log.d("articleTtsPos", "1 bottom: " );
                                                    }catch (Exception e){
                                                        Log.d("articleTtsPos", "error one: "+e.getMessage() );
                                                        e.printStackTrace();
                                                    }
                                                    try{
                                                        Animation push_down_out_anim= AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);
                                                        ttsControlView.startAnimation(push_down_out_anim);
                                                        ttsControlView.setVisibility(View.GONE);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            // Runs on the engine thread right after the UI work is
                                            // posted, so it does not wait for that work. The next
                                            // listen press then starts from the first paragraph.
                                            articleTtsCount = 0;
                                        }
                                    }
                                }catch (Exception e){
                                    Log.d("articleTtsPos", "main error: "+e.getMessage() );
                                    e.printStackTrace();
                                }
                                Log.d("articleTtsPos", "tts ended" );
                            }

                            @Override
                            public void onError(String utteranceId) {

                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The header image loads asynchronously into mainImage, with the default tile
                // shown until it arrives.
                Glide.with(mContext).load(articles.get(position).getImgUrl()).placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.tile_default, null)).into(mainImage);
                skipPreviousBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if(articleTtsCount>1){
                                articleTtsCount = articleTtsCount-2;
                                if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                    speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                                }
                            }else if(articleTtsCount==1){
                                articleTtsCount = 0;
                                if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                    speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                stopTtsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if(tts!=null){
                                if(tts.isSpeaking()){
                                    tts.stop();
                                }
                            }
                            listen_button.setVisibility(View.VISIBLE);
                            listen_button_on.setVisibility(View.INVISIBLE);
                            Animation slid_in_anim= AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
                            listen_button.startAnimation(slid_in_anim);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try{
                            ttsControlView.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                skipNextBtn.setOnClickListener(new View.OnClickListener() {
                    // Speaks the paragraph the counter points at, cutting off the one playing.
                    // With count 2, meaning paragraph 1 is playing, paragraph 2 starts and count
                    // becomes 3. Once the count reaches the end of the list, nothing happens.
                    @Override
                    public void onClick(View view) {
                        try{
                            if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                try{
                    playAndPause.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if(tts!=null) {
                                    if (tts.isSpeaking()) {
                                        tts.stop();
                                        Glide.with(mContext).load(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_black, null)).placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_black, null)).into(playAndPause);
                                    } else {
                                        Glide.with(mContext).load(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_pause_24, null)).placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_pause_24, null)).into(playAndPause);
                                        if(articleTtsCount > 0) {
                                            articleTtsCount = articleTtsCount-1;
                                            if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                                speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                                            }
                                        }else if(articleTtsCount==0) {
                                            if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                                speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    try{
                        e.printStackTrace();
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
                try {
                    listen_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                if(tts!=null&&articleTtsCount < articles.get(position).getParagraphs().size()) {
                                    tts.setOnUtteranceProgressListener((UtteranceProgressListener) listen_button.getTag());
                                    speakOutWithCallBack(articles.get(position).getParagraphs().get(articleTtsCount++));
                                    Animation slid_out_anim= AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
                                    listen_button.startAnimation(slid_out_anim);
                                    // The click runs on the main thread, so a Handler created here
                                    // posts the delayed swap back to that thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listen_button.setVisibility(View.INVISIBLE);
                                            listen_button_on.setVisibility(View.VISIBLE);
                                        }
                                    },470);
                                }
                                try {
                                    articleTtsPos = position;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                ttsControlView.setVisibility(View.VISIBLE);
                                Animation slid_up_anim= AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
                                ttsControlView.startAnimation(slid_up_anim);
                            }catch (Resources.NotFoundException e){
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    listen_button_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                if(tts!=null) {
                                    if (tts.isSpeaking()) {
                                        tts.stop();
                                    }
                                }
                                listen_button.setVisibility(View.VISIBLE);
                                listen_button_on.setVisibility(View.INVISIBLE);
                                Animation slid_in_anim= AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
                                listen_button.startAnimation(slid_in_anim);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                Animation slid_down_anim= AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);
                                ttsControlView.startAnimation(slid_down_anim);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ttsControlView.setVisibility(View.GONE);
                                    }
                                },470);
                            }catch (Resources.NotFoundException e){
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    // The author text is filled and then hidden. The date view only receives a
                    // typeface here.
                    authorText.setText(articles.get(position).getAuthor());
                    titleText.setText(articles.get(position).getName());
                    titleText.setLineSpacing(.1f, 1f);
                    authorText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf"));
                    dateText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf"));
                    authorText.setVisibility(View.GONE);
                    LinearLayout paragraphList = layout.findViewById(R.id.recyclerView);
                    // Adds one row per paragraph, inflated from para_article_layout. Paragraph i
                    // is paired with paragraph image i when that many images exist. If paragraphs
                    // is null this loop throws, and the outer catch also skips the scroll hint and
                    // share menu for this page.
                    for (int i = 0; i < articles.get(position).getParagraphs().size(); i++) {
                        final LinearLayout paragraphLayout = (LinearLayout) View.inflate(getContext(), R.layout.para_article_layout, null);
                        try {
                            TextView main_title1 = paragraphLayout.findViewById(R.id.main_title1);
                            main_title1.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "reading-room.ttf"));
                            if (i != 0) {
                                ((TextView) paragraphLayout.findViewById(R.id.main_title1)).setText(articles.get(position).getParagraphs().get(i));
                            } else{
                                // Opening paragraph: capitalized, enlarged first letter
                                String newText = new StringBuilder().append(articles.get(position).getParagraphs().get(i).substring(0, 1).toUpperCase())
                                        .append(articles.get(position).getParagraphs().get(i).substring(1)).toString();
                                // The 2.5x span covers only index 0, the capitalised first letter,
                                // so "once upon" shows as "Once upon" with a large O. An empty
                                // first paragraph makes substring throw, and the row is then added
                                // without the paragraph text.
                                Spannable spannable = new SpannableString(newText);
                                spannable.setSpan(new RelativeSizeSpan(2.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) paragraphLayout.findViewById(R.id.main_title1)).setText(spannable, TextView.BufferType.SPANNABLE);
                            }
                            Log.d("articledata", articles.get(position).getParagraphs().get(i));
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            // getImgArrayList holds the img entries that come after the header.
                            // Paragraph 0 therefore gets the second img entry, and paragraphs
                            // beyond the list's size get no image.
                            if (articles.get(position).getImgArrayList().size() > i) {
                                Glide.with(mContext).load(articles.get(position).getImgArrayList().get(i)).placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.tile_default, null)).into(((ImageView) paragraphLayout.findViewById(R.id.main_image1)));
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        paragraphList.addView(paragraphLayout);
                    }

                    final ScrollView scrollview = layout.findViewById(R.id.mainscroll);
                    final BottomNavigation bottomView = layout.findViewById(R.id.BottomNavigation);

                    // Runs on every scroll change in this page's view tree. diff is the distance
                    // from the visible bottom to the content bottom: with content bottom 3000,
                    // height 1800 and scrollY 1200 it is 0. That means the end is reached and the
                    // swipe hint shows, once per fragment because shown stays true.
                    scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            try {
                                if (scrollview != null) {
                                    int scrollY = scrollview.getScrollY();
                                    View view = scrollview.getChildAt(0);
                                    int diff = (view.getBottom() - (scrollview.getHeight() + scrollY));
                                    if (diff <= 0 && !shown) {
                                        Snackbar.make(bottomView, "Swipe to read more articles", Snackbar.LENGTH_SHORT).show();
                                        shown = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Every bottom menu item shares this page. Selecting and reselecting run the
                    // same capture and send; reselecting the general share item also copies the
                    // message to the clipboard.
                    bottomView.setOnMenuItemClickListener(new BottomNavigation.OnMenuItemSelectionListener() {
                        @Override
                        public void onMenuItemSelect(@IdRes int itemId, int itemIndex, boolean fromUser) {
                            try {
                                BaseValues.logAnalytics("Article share clicked", articles.get(position).getID(), BaseValues.simcountry, true);
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            try {
                                // The capture is capped at 1650 pixels tall. Content 3000 pixels
                                // high gives a 1650-high image, while content 1200 high is
                                // captured whole. The width is the content width.
                                int maxHeight = 1650;
                                int main_height = scrollview.getChildAt(0).getHeight();
                                Bitmap bitmap;
                                if (main_height > maxHeight) {
                                    bitmap = getBitmapFromView(scrollview, maxHeight, scrollview.getChildAt(0).getWidth());
                                } else {
                                    bitmap = getBitmapFromView(scrollview, main_height, scrollview.getChildAt(0).getWidth());
                                }
                                // The image goes to the fixed share file, and FileProvider turns
                                // it into a content URI that other apps can read. The authority
                                // must match a provider declared in the app manifest.
                                File file = storeImage(bitmap);
                                Uri bmpUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".my.package.name.provider", file);
                                String hashtags = null;
                                try {
                                    hashtags = articles.get(position).getHashtags();
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                String shareUrl = null;
                                try {
                                    shareUrl = articles.get(position).getShareUrl();
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                try {
                                    // When no short link has arrived yet, a long link is built
                                    // from the article ID so the message always carries a link.
                                    if (shareUrl == null || shareUrl.isEmpty()) {
                                        shareUrl = "https://links.example/?link=https://feeds.example/article/" + articles.get(position).getID() + "&apn=com.ixnonor.beautyvideos&amv=13";
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // share11 opens the chooser across all apps, while the other two
                                // items restrict the intent to one app's package before opening
                                // the chooser.
                                if (itemId == R.id.share11) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        // The message is a fixed line, then the share link, then
                                        // the hashtag JSON text, each on its own line.
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "Sorry, failed to grab article", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else if (itemId == R.id.whatsapp) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setPackage("com.whatsapp");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "App not Installed", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else if (itemId == R.id.twitter) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setPackage("com.twitter.android");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "App not Installed", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onMenuItemReselect(@IdRes int itemId, int itemIndex, boolean fromUser) {
                            try {
                                BaseValues.logAnalytics("Article share clicked", articles.get(position).getID(), BaseValues.simcountry, true);
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            try {

                                int maxHeight = 1650;
                                int main_height = scrollview.getChildAt(0).getHeight();
                                Bitmap bitmap;
                                if (main_height > maxHeight) {
                                    bitmap = getBitmapFromView(scrollview, maxHeight, scrollview.getChildAt(0).getWidth());
                                } else {
                                    bitmap = getBitmapFromView(scrollview, main_height, scrollview.getChildAt(0).getWidth());
                                }
                                File file = storeImage(bitmap);
                                Uri bmpUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".my.package.name.provider", file);
                                String hashtags = null;
                                try {
                                    hashtags = articles.get(position).getHashtags();
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                String shareUrl = null;
                                try {
                                    shareUrl = articles.get(position).getShareUrl();
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                try {
                                    if (shareUrl == null || shareUrl.isEmpty()) {
                                        shareUrl = "https://links.example/?link=https://feeds.example/article/" + articles.get(position).getID() + "&apn=com.ixnonor.beautyvideos&amv=13";
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if (itemId == R.id.share11) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                        // Only here, after a general share, the message is also
                                        // put on the clipboard, with a toast saying it can be
                                        // pasted.
                                        try {
                                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("readmore", "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(getActivity(), "Paste anywhere to get Article link", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "Sorry, failed to grab article", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else if (itemId == R.id.whatsapp) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setPackage("com.whatsapp");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "App not Installed", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else if (itemId == R.id.twitter) {
                                    try {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setPackage("com.twitter.android");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Read full article. Download app. \n"+shareUrl+" \n"+hashtags);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Share to"));
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(mContext, "App not Installed", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // The page count follows articles directly, so any change to the list must be followed
            // by notifyDataSetChanged. onPostExecute does both on the main thread.
            return articles.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every existing page is treated as gone on each notifyDataSetChanged, so all pages
            // are rebuilt from articles.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the layouts themselves, so a view matches only the key it was returned as.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Speaks one paragraph with QUEUE_FLUSH, which drops whatever was playing or queued, so each
     * call replaces the current paragraph. Every utterance uses the same ID, so the progress
     * listener relies on articleTtsCount rather than the ID to know what comes next. Null or empty
     * text is only logged; since nothing is spoken, no onDone follows and the chain of paragraphs
     * stops there.
     */
    private void speakOutWithCallBack(String speak) {
        try {
            Log.e("tts callback text", speak);
            if (tts != null && speak != null) {
                if (!speak.isEmpty()) {
                    tts.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "article_speak");
                } else {
                    Log.e("tts", "tts is null");
                }
            } else {
                Log.e("tts", "tts is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
