/*
 * Binds a list of video entries into a RecyclerView as cards showing a thumbnail, title, view
 * count and a row of tag chips, with a horizontal list of reader articles placed in the rows at
 * positions 4 and 5. Each position is its own view type, so onCreateViewHolder picks the article
 * layout for those two rows and a card layout for the rest, and onBindViewHolder then branches on
 * the same positions. The article rows stay hidden until refreshArticleArraylist supplies a list
 * and asks for those two rows to rebind; the nested adapter is then attached once, guarded by a
 * shared flag. Tapping a card or chip disables it for 400 ms, optionally plays a short pulse, asks
 * SecondMainActivity to open the player or a tag's video list, and logs a Firebase event tagged
 * with the stored language.
 */
package com.ixnonor.crafts.others;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.animation.Animator;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.fragment.reader_page.ReaderAdapter;
import com.ixnonor.crafts.fragment.reader_page.ReaderCategory;

import java.net.URLEncoder;
import java.util.ArrayList;

public class RecyclerAdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until refreshArticleArraylist supplies a list; while it is null, the rows at positions
     * 4 and 5 are collapsed with GONE whenever they bind.
     */
    ArrayList<ReaderCategory> readerCategoryArrayList = null;
    /**
     * Shared by positions 4 and 5: once either row binds with a list present it becomes true and
     * stays true. The nested article adapter is therefore built at most once per adapter instance,
     * even if a later refresh passes a different list or the first setup attempt threw.
     */
    boolean alreadyarticleset = false;
    /**
     * When true, video clicks send categoryName as the tag parameter and chips equal to
     * categoryName are left out of the card. When false, categoryName is sent as the lurl
     * parameter and every chip is shown.
     */
    Boolean tags;

    private ArrayList<EffectObject> mEffectsList;
    ArrayList<EffectObject> mVideoList;

    private int  cardWidth, cardHeight, rightMargin, leftMargin;
    /**
     * Compared with 100 on every click: above it, cards and chips play a 300 ms pulse before
     * acting, otherwise they act at once. The constructor overwrites this starting value.
     */
    private int memoryClass = 140;
    /**
     * Positions in this list get no binding at all in onBindViewHolder. It may be null, in which
     * case no position is skipped.
     */
    private ArrayList<Integer> mAdPostitions;
    /**
     * The current category; it is compared with chip text and passed to the player page as tag or
     * lurl.
     */
    String categoryName;
    private String packageName;
    private Typeface boldTypeface;
          private Typeface subTypeface;
    private Boolean online;
    private Resources mResource;

    /**
     * Chooses the horizontal sliding card layout when true and the vertical card layout when
     * false, for every row except 4 and 5.
     */
    private boolean sliding;

    private View progressView;

    /**
     * Used for inflation, colours, Glide and shared preferences, and cast to SecondMainActivity
     * for navigation. If that cast fails, the exception is caught and printed, and the tap opens
     * nothing.
     */
    private Context mContext;

    RecyclerView mRecyclerView;

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position. This lets onCreateViewHolder choose the article layout for
     * just 4 and 5, and keeps visibility changes made while binding one row from showing up on
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Only stores the arguments; no views are touched until RecyclerView asks for holders. The
     * lists are kept by reference, so changes the caller makes to mEffectsList appear once a
     * notify call rebinds. The size argument becomes cardWidth and category becomes categoryName.
     */
    public RecyclerAdapterVideo(ArrayList<EffectObject> mEffectsList, ArrayList<Integer> mAdPostions,  Typeface subTypeface, Typeface boldTypeface,  Boolean online, int memoryClass, Resources resource, String packageName, Context mContext, ArrayList<String> themeTags, View progressView, boolean sliding, RecyclerView mRecyclerView, int size, int cardHeight , String category, Boolean tags){
        this.mEffectsList = mEffectsList;
        this.cardHeight = cardHeight;
        this.cardWidth = size;
        this.rightMargin = rightMargin;
        this.leftMargin = leftMargin;
        this.mAdPostitions = mAdPostions;
        this.subTypeface = subTypeface;
        this.boldTypeface = boldTypeface;
        this.memoryClass = memoryClass;
        this.online = online;
        this.categoryName = category;
        this.mResource = resource;
        this.packageName = packageName;
        this.mContext = mContext;
        this.progressView = progressView;
        this.sliding = sliding;
        this.mRecyclerView  = mRecyclerView;
        this.tags = tags;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        Log.d("videoadapter", "sliding: " + sliding);
        RecyclerView.ViewHolder viewHolder;
        // Positions 4 and 5 host the horizontal article list
        if(viewType == 4 || viewType == 5){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_recycler_view, parent, false);
            viewHolder = new ArticleShowViewHolder(v);
        } else  if (sliding) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sliding_childs_video, parent, false);
            viewHolder = new ViewHolder_slideritem(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sliding_childs_vertical, parent, false);
            viewHolder = new ViewHolder_slideritem(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

        ViewHolder_slideritem videoHolder;
        final ArticleShowViewHolder articleHolder;

        // These two positions are still counted in getItemCount from mEffectsList, so the entries
        // at indexes 4 and 5 are never drawn as cards. A list with fewer than five entries never
        // reaches these rows.
        if(pos == 4 || pos == 5) {
            try {
                articleHolder = (ArticleShowViewHolder)holder;
                if(readerCategoryArrayList == null){
                    articleHolder.articleLayout.setVisibility(View.GONE);
                } else{
                    try {
                        // Only the first of rows 4 and 5 to bind after a list arrives gets the
                        // nested adapter. Later binds of either row leave the holder as it is.
                        if(!alreadyarticleset) {
                            try {
                                Log.d("holdererror", "inside");
                                // The horizontal LinearLayoutManager makes the articles scroll
                                // sideways inside the vertical list. The cache size keeps up to 20
                                // offscreen article views bound.
                                articleHolder.articleRv.setHasFixedSize(true);
                                articleHolder.articleRv.setItemViewCacheSize(20);
                                LinearLayoutManager linearlayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                                articleHolder.articleRv.setLayoutManager(linearlayoutManager);
                                ReaderAdapter readerAdapter = new ReaderAdapter(mContext, readerCategoryArrayList);
                                articleHolder.articleRv.setAdapter(readerAdapter);
                                try {
                                    articleHolder.articleLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            } catch(Exception e) {
                                // If any setup step throws, the row is hidden. The flag below is
                                // still set, so setup is not tried again on a later bind.
                                articleHolder.articleLayout.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                            alreadyarticleset = true;
                        }
                    } catch(Exception e){
                        Log.d("holdererror", e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        } else {

            if (mAdPostitions != null && mAdPostitions.contains(pos)) {
                // Ad positions are left unbound
            } else {

                try {
                    videoHolder = (ViewHolder_slideritem) holder;
                    try {
                        // An empty name hides the title. A null name throws here; the exception is
                        // caught at the end of this block and skips the remaining text and colour
                        // styling. The colour index, chips, image and click handling below still
                        // run.
                        if(mEffectsList.get(pos).getEffect_name().isEmpty()){
                            videoHolder.mTextView.setVisibility(View.GONE);
                        }
                        videoHolder.mTextView.setText(mEffectsList.get(pos).getEffect_name());
                        try {
                            videoHolder.author.setText(mEffectsList.get(pos).getAuthor());
                        } catch(Exception e){
                            e.printStackTrace();
                        }

                        // The author text is filled in and styled, then hidden with GONE, so it
                        // does not show in these rows.
                        videoHolder.author.setTypeface(subTypeface);
                        videoHolder.author.setVisibility(View.GONE);

                        try {
                            videoHolder.viewtext.setTypeface(subTypeface);
                            videoHolder.viewtext.setText(mEffectsList.get(pos).getViewCount());
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // The view count is hidden for null, an empty string or the literal
                            // text "null". INVISIBLE keeps the space it takes, so the rest of the
                            // card does not shift.
                            if(mEffectsList.get(pos).getViewCount() == null || mEffectsList.get(pos).getViewCount().equals("") || mEffectsList.get(pos).getViewCount().equals("null"))
                                videoHolder.viewtext.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        videoHolder.mTextView.setTypeface(boldTypeface);
                        try {
                            // The title colour and the card and chip-row backgrounds come from
                            // colour resources rather than from the entry.
                            videoHolder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.videoTextColor));
                            videoHolder.mLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.videoCard));
                            videoHolder.mFlexi.setBackgroundColor(ContextCompat.getColor(mContext, R.color.videoCard));
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    int index;
                    // Picks which colour pair this card's chips use. On device type "t", an odd
                    // position uses the position below it, so the pairs 0 and 1, 2 and 3 and so on
                    // match. For example, with three colours, positions 4 and 5 both get index 4 %
                    // 3 = 1. An empty colour list divides by zero; the outer catch then skips the
                    // chips, image and click listener for this row.
                    if (BaseValues.deviceType != null && BaseValues.deviceType.equals("t")) {
                        if (pos % 2 != 0)
                            index = (pos - 1) % mEffectsList.get(pos).getColors().size();
                        else
                            index = pos % mEffectsList.get(pos).getColors().size();
                    } else
                        index = pos % mEffectsList.get(pos).getColors().size();

                    try {
                        // Clears chips from an earlier bind of this holder so rebinding does not
                        // add them twice.
                        videoHolder.mFlexi.removeAllViews();
                        if(mEffectsList.get(pos).getTags().size() > 0){
                            for (int chipcount = 0; chipcount < mEffectsList.get(pos).getTags().size() ; chipcount++){
                                try {
                                    // Only the first 12 tags become chips; the loop still walks
                                    // the whole list but does nothing past index 11.
                                    if(chipcount < 12) {
                                        final int finalChipcount = chipcount;
                                        // Inflated without attaching, so the chip can be left out
                                        // below before it is added to mFlexi.
                                        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.topchip_new_chips, videoHolder.mFlexi, false);
                                        TextView textView = layout.findViewById(R.id.topchiptext);
                                        textView.setText(mEffectsList.get(pos).getTags().get(chipcount));
                                        textView.setTypeface(getTypefaceNormal());
                                        CardView cardView;
                                        try {
                                            // Text and background colours are read with the same
                                            // index from getTextColors and getColors. A bad colour
                                            // string or an index past the end of either list is
                                            // caught, and the chip keeps its layout's default
                                            // colours.
                                            textView.setTextColor(Color.parseColor(mEffectsList.get(pos).getTextColors().get(index)));
                                            cardView = layout.findViewById(R.id.topchipview);
                                            cardView.setCardBackgroundColor(Color.parseColor(mEffectsList.get(pos).getColors().get(index)));
                                        } catch(Exception e){
                                            e.printStackTrace();
                                        }

                                        layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // Disabling the chip for 400 ms, longer than the 300
                                                    // ms pulse, ignores repeat taps while the animation
                                                    // and navigation are under way.
                                                    layout.setEnabled(false);
                                                    layout.setClickable(false);

                                                    // A Handler built with no arguments uses the current
                                                    // thread's looper. Click callbacks run on the main
                                                    // thread, so the chip is re-enabled there.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            layout.setEnabled(true);
                                                            layout.setClickable(true);
                                                        }
                                                    }, 400);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                try {

                                                    // Tapping a chip equal to the current category does
                                                    // nothing. Any other tag opens its video list, with
                                                    // the tag passed as both of the first two arguments.
                                                    if (!mEffectsList.get(pos).getTags().get(finalChipcount).equals(categoryName)) {
                                                        if (memoryClass > 100) {
                                                            // Navigation waits for the end of the pulse, so the
                                                            // user sees the chip react before the screen
                                                            // changes.
                                                            YoYo.with(Techniques.Pulse).duration(300).withListener(new Animator.AnimatorListener() {
                                                                @Override
                                                                public void onAnimationStart(Animator animation) {
                                                                }

                                                                @Override
                                                                public void onAnimationEnd(Animator animation) {

                                                                    try {
                                                                        ((SecondMainActivity) mContext).openFragmentVideos(mEffectsList.get(pos).getTags().get(finalChipcount), mEffectsList.get(pos).getTags().get(finalChipcount), true, false);
                                                                    } catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        Bundle bundle = new Bundle();
                                                                        // The language comes from preferences stored under
                                                                        // the package name, defaulting to "en", and is the
                                                                        // only parameter of the tagOnClick event.
                                                                        bundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                                                                        FirebaseAnalytics.getInstance(mContext).logEvent("tagOnClick", bundle);
                                                                    }catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }

                                                                    try {
                                                                        // Also records the chosen tag through BaseValues
                                                                        // against "category page".
                                                                        BaseValues.logAnalytics("Video Selected", mEffectsList.get(pos).getTags().get(finalChipcount), "category page", false);
                                                                    } catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAnimationCancel(Animator animation) {

                                                                }

                                                                @Override
                                                                public void onAnimationRepeat(Animator animation) {

                                                                }
                                                            }).playOn(layout);
                                                        } else {
                                                            // Without the pulse, the same navigation and
                                                            // tagOnClick event run straight away.
                                                            try {
                                                                ((SecondMainActivity) mContext).openFragmentVideos(mEffectsList.get(pos).getTags().get(finalChipcount), mEffectsList.get(pos).getTags().get(finalChipcount), true, false);
                                                            } catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                            try {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                                                                FirebaseAnalytics.getInstance(mContext).logEvent("tagOnClick", bundle);
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // When tags is true, a chip equal to categoryName is built
                                        // and given a listener but never added, so it does not
                                        // appear.
                                        if(!tags || !mEffectsList.get(pos).getTags().get(chipcount).equals(categoryName))
                                            videoHolder.mFlexi.addView(layout);

                                    } } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }} } catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        // Asks for a larger thumbnail by swapping the name part, e.g.
                        // ".../hqdefault.jpg" becomes ".../hq720.jpg". If that load fails, Glide's
                        // error request loads the original URL. tile_default shows while loading.
                        if (mEffectsList.get(pos).getImg_url().contains("hqdefault")) {
                            Glide.with(mContext).load(mEffectsList.get(pos).getImg_url().replace("hqdefault", "hq720")).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).error(Glide.with(mContext).load(mEffectsList.get(pos).getImg_url())).into(videoHolder.mImageView);
                        } else
                            Glide.with(mContext).load(mEffectsList.get(pos).getImg_url()).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(videoHolder.mImageView);
                    } catch (Exception e){
                        // If building the request throws, a plain request for the unchanged URL is
                        // tried instead.
                        Glide.with(mContext).load(mEffectsList.get(pos).getImg_url()).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(videoHolder.mImageView);
                        e.printStackTrace();
                    }

                    // The card click follows the same pattern as the chips: a 400 ms disable, an
                    // optional pulse, then navigation and a videoOnClick event.
                    videoHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                videoHolder.mCardView.setEnabled(false);
                                videoHolder.mCardView.setClickable(false);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoHolder.mCardView.setEnabled(true);
                                        videoHolder.mCardView.setClickable(true);
                                    }
                                }, 400);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            try {
                                if (memoryClass > 100) {
                                    YoYo.with(Techniques.Pulse).duration(300).withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                            try {
                                                // Opens a bundled asset page whose query carries the
                                                // category, video code, title and author, each
                                                // URL-encoded as UTF-8 so spaces and ampersands stay
                                                // inside one parameter. For example, "Paper Art"
                                                // becomes tag=Paper+Art. A null value makes encode
                                                // throw; the player is then not opened, but the
                                                // event below is still logged.
                                                if (tags)
                                                    ((SecondMainActivity) mContext).openFragmentVideoPlayer("file:///android_asset/player/playUnified.html?tag=" + URLEncoder.encode(categoryName, "utf-8") + "&ycode=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_code(), "utf-8") + "&ytitle=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_name(),"utf-8") + "&ypub=" + URLEncoder.encode(mEffectsList.get(pos).getAuthor(), "UTF-8"),  mEffectsList.get(pos).getEffect_name(), true);
                                                else
                                                    ((SecondMainActivity) mContext).openFragmentVideoPlayer("file:///android_asset/player/playUnified.html?lurl=" + URLEncoder.encode(categoryName, "utf-8") + "&ycode=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_code(), "utf-8") + "&ytitle=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_name(),"utf-8") + "&ypub=" + URLEncoder.encode(mEffectsList.get(pos).getAuthor(), "UTF-8"),  mEffectsList.get(pos).getEffect_name(), true);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            try {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                                                FirebaseAnalytics.getInstance(mContext).logEvent("videoOnClick", bundle);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }).playOn(videoHolder.mCardView);
                                } else {

                                    try {
                                        // Same player URL as in the animated path, chosen by tags
                                        // in the same way, but opened at once.
                                        if (tags)
                                            ((SecondMainActivity) mContext).openFragmentVideoPlayer("file:///android_asset/player/playUnified.html?tag=" + URLEncoder.encode(categoryName, "utf-8") + "&ycode=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_code(), "utf-8") + "&ytitle=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_name(),"utf-8") + "&ypub=" +  URLEncoder.encode(mEffectsList.get(pos).getAuthor(), "UTF-8"), mEffectsList.get(pos).getEffect_name(), true);
                                        else
                                            ((SecondMainActivity) mContext).openFragmentVideoPlayer("file:///android_asset/player/playUnified.html?lurl=" + URLEncoder.encode(categoryName, "utf-8") + "&ycode=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_code(), "utf-8") + "&ytitle=" + URLEncoder.encode(mEffectsList.get(pos).getEffect_name(),"utf-8") + "&ypub=" +  URLEncoder.encode(mEffectsList.get(pos).getAuthor(), "UTF-8"), mEffectsList.get(pos).getEffect_name(), true);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("language", mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                                        FirebaseAnalytics.getInstance(mContext).logEvent("videoOnClick", bundle);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }


    }

    /**
     * Wraps the nested article list and its container. The container is shown or hidden as a
     * whole, depending on whether a list is present and whether setup succeeded.
     */
    public static class ArticleShowViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout articleLayout;
        RecyclerView articleRv;
        public ArticleShowViewHolder(View itemView) {
            super(itemView);

            articleRv = itemView.findViewById(R.id.articleRv);
            articleLayout = itemView.findViewById(R.id.articleLayout);


        }

    }

    /**
     * Counts every entry in mEffectsList, including ad positions and the two article rows;
     * mEffectsList must not be null.
     */
    @Override
    public int getItemCount() {

        return mEffectsList.size();

    }




    /**
     * Stores the list and asks RecyclerView to rebind rows 4 and 5 so they can attach or hide the
     * nested list. Passing null hides both rows. A new list after the first setup does not replace
     * the nested adapter, because the flag is already set.
     */
    public void refreshArticleArraylist(ArrayList<ReaderCategory> mReaderCatArrayList){

        try {

            this.readerCategoryArrayList = mReaderCatArrayList;
            notifyItemChanged(4);
            notifyItemChanged(5);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up every card view once per holder by id. Since each position has its own view type, a
     * holder only ever binds one position.
     */
    private static class ViewHolder_slideritem extends RecyclerView.ViewHolder {

        ImageView mArrowView;
        ImageView mImageView;
        TextView mTextView;
        TextView author;
        TextView viewtext;
        FlexboxLayout mFlexi;
        LinearLayout mLinearLayout;
        CardView mCardView;

        ViewHolder_slideritem(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.main_image);
            mArrowView = itemView.findViewById(R.id.nextButton);
            mTextView = itemView.findViewById(R.id.mainText);
            author = itemView.findViewById(R.id.authorText);
            viewtext = itemView.findViewById(R.id.viewText);
            mLinearLayout = itemView.findViewById(R.id.relTexting);
            mCardView = itemView.findViewById(R.id.card_view);
            mFlexi = itemView.findViewById(R.id.flexibox);


        }
    }

    /**
     * Loads the font from the assets folder on every call. onBindViewHolder calls it once for each
     * chip it builds.
     */
    public Typeface getTypefaceNormal(){
        return Typeface.createFromAsset(mContext.getAssets(),  "WorkSans-Medium.ttf");
    }

}
