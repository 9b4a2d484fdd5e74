/*
 * Binds a list of EffectObject entries to banner cards in a RecyclerView. Each card shows the
 * entry's name, a tag line and an image loaded with Glide at a fixed card size. A tap routes by
 * the entry's author string: "/articles" opens the article list, "/article/" opens one article by
 * the id after that segment, other "http" links go to MainActivity's deep-link handler, and
 * anything else opens the videos screen for the effect code. On devices whose memoryClass exceeds
 * 100, routing waits for a 300 ms pulse animation; otherwise it runs at once, and the hosting
 * Context must be a MainActivity because the handler casts it.
 */
package com.ixnonor.crafts.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.animation.Animator;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

import java.util.ArrayList;

/**
 * Declared over the generic RecyclerView.ViewHolder, so onBindViewHolder casts each holder back to
 * ViewHolder_slideritem.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String packageName;
    private Context mContext;
    /**
     * Compared against 100 in the click handler to choose between the animated and the immediate
     * route.
     */
    private int memoryClass;
    private Typeface boldTypeface, subTypeface;
    private Resources mResource;
    /**
     * Card height and width are passed straight to RelativeLayout.LayoutParams, so they are in
     * pixels.
     */
    private int cardHeight;
    private int cardWidth;
    private int leftMargin;
    private int rightMargin;
    private Boolean online;
    /**
     * Held by reference from the constructor, so getItemCount and every bind and tap read the
     * caller's current list contents.
     */
    private ArrayList<EffectObject> mEffectsList;
    private ArrayList<Integer> mAdPostitions;
    /**
     * Hidden after a tap hands an http link to openDeepLink, so the caller's loading indicator
     * does not stay on screen.
     */
    private View progressView;
    RecyclerView mRecyclerView;


    /**
     * Stores the arguments it keeps by reference; the list and the progress view are not copied.
     */
    public HomeRecyclerAdapter(ArrayList<EffectObject> mItems, int cardHeight, int cardWidth,
                               int leftMargin, int rightMargin, ArrayList<Integer> mAdPostitions,
                               Typeface sub, Typeface bold, Boolean online, int memoryClass, Resources resources,
                               String packageName, Context mContext, ArrayList<String> adHeadings, View progressView,
                               boolean isAttached, RecyclerView mRecyclerView) {
        this.mEffectsList = mItems;
        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;
        this.mAdPostitions = mAdPostitions;
        this.subTypeface = sub;
        this.boldTypeface = bold;
        this.memoryClass = memoryClass;
        this.online = online;
        this.mResource = resources;
        this.packageName = packageName;
        this.mContext = mContext;
        this.progressView = progressView;
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; true would add
        // it twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_cards, parent, false);
        return new ViewHolder_slideritem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolder_slideritem.
        final ViewHolder_slideritem mViewHolder = (ViewHolder_slideritem) holder;

        try {
            // An empty name hides both the title and its container; a null name would throw here
            // and jump to the outer catch, skipping the typeface setup below.
            if (mEffectsList.get(position).getEffect_name().isEmpty()) {
                mViewHolder.mTextView.setVisibility(View.GONE);
                mViewHolder.mLinearLayout.setVisibility(View.GONE);
            }
            mViewHolder.mTextView.setText(mEffectsList.get(position).getEffect_name());

            try {
                // In lists longer than 15, cards at positions divisible by 3 keep the layout's
                // text size and all others get 22 sp; with 20 items, position 4 (4 % 3 = 1) gets
                // 22 sp and position 6 keeps the default.
                if (position % 3 != 0 && mEffectsList.size() > 15) {
                    mViewHolder.mTextView.setTextSize(22);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Lists of 15 or fewer show the tag on every card; longer lists show it only at
                // positions divisible by 3 whose author is null or empty, and hide it elsewhere.
                if (mEffectsList.size() > 15) {
                    if (position % 3 == 0) {
                        if (mEffectsList.get(position).getAuthor() != null && !mEffectsList.get(position).getAuthor().isEmpty()) {
                            mViewHolder.latestTag.setVisibility(View.GONE);
                        } else {
                            mViewHolder.latestTag.setText(mContext.getString(R.string.latest_videos) + " ▶️ ");
                        }
                    } else {
                        mViewHolder.latestTag.setVisibility(View.GONE);
                    }
                } else {
                    mViewHolder.latestTag.setText(mContext.getString(R.string.latest_videos) + " ▶️ ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each helper call loads a fresh Typeface from the app's assets, so every bind reads
            // the font files again.
            mViewHolder.latestTag.setTypeface(getTypefaceNormal());
            mViewHolder.follow.setTypeface(getTypefaceNormal());
            mViewHolder.mTextView.setTypeface(getTypefaceBold());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The tile_default drawable is shown until Glide finishes loading the entry's image
            // URL into the card's image view.
            Glide.with(mContext).load(mEffectsList.get(position).getImg_url()).
                    placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(mViewHolder.mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches give the image view the same cardWidth by cardHeight size, replacing
        // whatever size the layout XML set.
        RelativeLayout.LayoutParams params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        } else {
            params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        }
        mViewHolder.mImageView.setLayoutParams(params);
        // The listener captures the position from this bind, and the entry is looked up again at
        // that index when the card is tapped.
        mViewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Only play the tap animation on devices with enough memory
                    if (memoryClass > 100) {
                        // The pulse plays on the tapped card view, and routing sits in
                        // onAnimationEnd, so navigation starts only after the 300 ms animation.
                        YoYo.with(Techniques.Pulse).duration(300).
                                withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        try {
                                            if (mEffectsList.get(position).getAuthor() != null &&
                                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                                    mEffectsList.get(position).getAuthor().contains("/articles")) {
                                                ((MainActivity) mContext).openFragmentArticles("", false);
                                            } else if (mEffectsList.get(position).getAuthor() != null &&
                                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                                    mEffectsList.get(position).getAuthor().contains("/article/")) {
                                                String articleLink = mEffectsList.get(position).getAuthor();
                                                String id = "";
                                                try {
                                                    id = articleLink.split("article/")[1];
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // An empty id falls back to the article list instead
                                                // of a single article.
                                                if (id != null && !id.isEmpty()) {
                                                    ((MainActivity) mContext).openFragmentArticles(id, false);
                                                } else {
                                                    ((MainActivity) mContext).openFragmentArticles("", false);
                                                }

                                            } else if (mEffectsList.get(position).getAuthor() != null &&
                                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                                    mEffectsList.get(position).getAuthor().contains("http")) {
                                                ((MainActivity) mContext).openDeepLink(mEffectsList.get(position).getAuthor(), "", mContext);
                                                try {
                                                    // Runs after openDeepLink returns, and its own try
                                                    // keeps a failure here from being reported as a
                                                    // routing failure.
                                                    progressView.setVisibility(View.GONE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                ((MainActivity) mContext).openFragmentVideos(mEffectsList.get(position).getEffect_code(),
                                                        mEffectsList.get(position).getEffect_name(), false, false);
                                            }
                                        } catch (Exception e) {
                                            // Routing errors are only printed; the analytics block
                                            // below still runs.
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        // Logs "homePageCategoryClick" with the saved language
                                        // preference, defaulting to "en"; only the animated path
                                        // sends this event.
                                        try {
                                            Bundle bundle = new Bundle();
                                            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
                                            String language = prefs.getString("languageset","en");
                                            bundle.putString("language", language);
                                            FirebaseAnalytics.getInstance(mContext).logEvent("homePageCategoryClick", bundle);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                }).playOn(view);
                    } else {
                        // Same routing as in onAnimationEnd, run at once on low-memory devices; a
                        // change to the routing rules has to be made in both places.
                        try {
                            if (mEffectsList.get(position).getAuthor() != null &&
                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                    mEffectsList.get(position).getAuthor().contains("/articles")) {
                                ((MainActivity) mContext).openFragmentArticles("", false);
                            } else if (mEffectsList.get(position).getAuthor() != null &&
                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                    mEffectsList.get(position).getAuthor().contains("/article/")) {
                                String articleLink = mEffectsList.get(position).getAuthor();
                                String id = "";
                                try {
                                    id = articleLink.split("article/")[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (id != null && !id.isEmpty()) {
                                    ((MainActivity) mContext).openFragmentArticles(id, false);
                                } else {
                                    ((MainActivity) mContext).openFragmentArticles("", false);
                                }
                            } else if (mEffectsList.get(position).getAuthor() != null &&
                                    !mEffectsList.get(position).getAuthor().isEmpty() &&
                                    mEffectsList.get(position).getAuthor().contains("http")) {
                                ((MainActivity) mContext).openDeepLink(mEffectsList.get(position).getAuthor(), "", mContext);
                                try {
                                    progressView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ((MainActivity) mContext).openFragmentVideos(mEffectsList.get(position).getEffect_code(),
                                        mEffectsList.get(position).getEffect_name(), false, false);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Runs on every tap; in the animated path playOn returns before the pulse
                    // ends, so this event is logged before navigation starts.
                    BaseValues.logAnalytics("Category selected", mEffectsList.get(position).getEffect_code(),"home page",false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Looks up each child view once by id from the banner_cards layout; the view with id
     * banner_rel is used as the clickable CardView.
     */
    private static class ViewHolder_slideritem extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;
        TextView follow;
        TextView latestTag;
        CardView mCardView;
        LinearLayout mLinearLayout;

        ViewHolder_slideritem(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.bannerimageView);
            mTextView = itemView.findViewById(R.id.bannertext);
            follow = itemView.findViewById(R.id.catfavstext1);
            latestTag = itemView.findViewById(R.id.latest_tag);
            mLinearLayout = itemView.findViewById(R.id.banner_lin);
            mCardView = itemView.findViewById(R.id.banner_rel);
        }
    }


    @Override
    public int getItemCount() {
        // One card per list entry, with no extra rows added.
        return mEffectsList.size();
    }

    public Typeface getTypefaceExtraBold() {
        // Each call creates a new Typeface from the named asset file instead of reusing one.
        return Typeface.createFromAsset(mContext.getAssets(), "WorkSans-ExtraBold.ttf");
    }

    public Typeface getTypefaceBold() {
        // Used for the card title.
        return Typeface.createFromAsset(mContext.getAssets(), "WorkSans-Bold.ttf");
    }

    public Typeface getTypefaceNormal() {
        // Returns the Medium weight and is used for the tag and follow text.
        return Typeface.createFromAsset(mContext.getAssets(), "WorkSans-Medium.ttf");
    }

    public Typeface getTypeface() {
        // Loads the Roboto regular font from assets instead of the WorkSans files used by the
        // other helpers.
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so the RecyclerView pool
        // reuses a holder only for the same position.
        return position;
    }
}
