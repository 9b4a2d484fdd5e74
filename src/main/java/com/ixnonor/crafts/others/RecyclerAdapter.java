/*
 * Shows a list of effect entries as cards, either in a horizontal sliding row or in a two-column
 * vertical grid, chosen by the sliding flag. onCreateViewHolder inflates one of two layouts and
 * wraps it in ViewHolder_slideritem, which caches the child views. onBindViewHolder then fills the
 * texts, loads the image with Glide, sizes the image and text panel from cardWidth and cardHeight,
 * paints a radial gradient from the entry's two colours, sets card margins by position and wires
 * click handlers. Each of these steps sits in its own try block, so one that throws is logged and
 * the later steps still run.
 */
package com.ixnonor.crafts.others;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

import java.util.ArrayList;

/**
 * Binds EffectObject entries one-to-one to adapter positions; every holder is a
 * ViewHolder_slideritem.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list indexed directly by adapter position; getItemCount returns its size, and the
     * grid margin rules read that size too.
     */
    private ArrayList<EffectObject> mEffectsList;
    /**
     * Passed straight into LayoutParams, so it is a pixel size; the text panel gets cardHeight -
     * cardWidth, e.g. 420 - 300 = 120.
     */
    private int cardHeight;
    /**
     * Pixel width of the card and of its image; in grid mode the image is a cardWidth square.
     */
    private int cardWidth;
    private int rightMargin;
    private int leftMargin;
    /**
     * Positions that get no binding at all; may be null, which the bind check allows.
     */
    private ArrayList<Integer> mAdPostitions;
    private Typeface subTypeface, boldTypeface;
    /**
     * Compared against 100 on click: above it a pulse animation plays before the entry opens,
     * otherwise it opens at once.
     */
    private int memoryClass;
    private Boolean online;
    private Resources mResource;
    private Context mContext;
    private String packageName;
    private View progressView;
    /**
     * Selects the inflated layout, the image height and the margin scheme: true for the horizontal
     * row, false for the grid.
     */
    private boolean sliding;
    /**
     * Used only by the arrow button to scroll to the next card.
     */
    RecyclerView mRecyclerView;

    /**
     * Stores the given references as fields; the lists are assigned, not copied, so later changes
     * to them are seen by the adapter.
     */
    public RecyclerAdapter(ArrayList<EffectObject> mEffectsList, int cardHeight, int cardWidth, int leftMargin,
                           int rightMargin, ArrayList<Integer> mAdPostitions,
                           Typeface subTypeface, Typeface boldTypeface, Boolean online,
                           int memoryClass, Resources resources, String packageName,
                           Context context, ArrayList<String> genreArray, View progressView,
                           boolean sliding, RecyclerView recyclerView) {
        this.mEffectsList = mEffectsList;
        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;
        this.rightMargin = rightMargin;
        this.leftMargin = leftMargin;
        this.mAdPostitions = mAdPostitions;
        this.subTypeface = subTypeface;
        this.boldTypeface = boldTypeface;
        this.memoryClass = memoryClass;
        this.online = online;
        this.mResource = resources;
        this.packageName = packageName;
        this.mContext = context;
        this.progressView = progressView;
        this.sliding = sliding;
        this.mRecyclerView = recyclerView;
    }

    /**
     * viewType is ignored here; the layout depends only on sliding, and attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView;

        if (sliding) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sliding_childs, parent, false);
        } else {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sliding_childs_vertical, parent, false);
        }

        return new ViewHolder_slideritem(mItemView);
    }

    /**
     * Handlers created below capture this final position, so each click acts on the entry that was
     * bound at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (mAdPostitions!=null && mAdPostitions.contains(position)) {
            //No Ad Now
        } else {
            try {
                // The cast holds because onCreateViewHolder creates no other holder type.
                final ViewHolder_slideritem holder_slideritem = (ViewHolder_slideritem) holder;

                try {
                    // An entry with an empty name has its title view hidden.
                    if (mEffectsList.get(position).getEffect_name().isEmpty()) {
                        holder_slideritem.mTextView.setVisibility(View.GONE);
                    }
                    holder_slideritem.mTextView.setText(mEffectsList.get(position).getEffect_name());
                    holder_slideritem.author.setText(mEffectsList.get(position).getAuthor());
                    holder_slideritem.author.setTypeface(subTypeface);
                    holder_slideritem.mTextView.setTypeface(boldTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Glide shows tile_default while the image URL loads and then puts the result
                    // into the image view.
                    Glide.with(mContext)
                            .load(mEffectsList.get(position).getImg_url())
                            .placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null))
                            .into(holder_slideritem.mImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (sliding) {
                        LinearLayout.LayoutParams lp1;
                        // In the row, API 21 and up get an image 50 px shorter than it is wide,
                        // e.g. cardWidth 300 gives 300x250, while older versions get a square.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            lp1 = new LinearLayout.LayoutParams(cardWidth, cardWidth - 50);
                        } else {
                            lp1 = new LinearLayout.LayoutParams(cardWidth, cardWidth);
                        }
                        holder_slideritem.mImageView.setLayoutParams(lp1);

                        // Reuses the panel's inflated params; it must sit in a LinearLayout,
                        // otherwise the cast throws and this sizing step is skipped.
                        LinearLayout.LayoutParams loutTexting = (LinearLayout.LayoutParams) holder_slideritem.mLinearLayout.getLayoutParams();
                        loutTexting.width = cardWidth;
                        loutTexting.height = cardHeight - cardWidth;
                        holder_slideritem.mLinearLayout.setLayoutParams(loutTexting);
                    } else {
                        // In the grid the image is square on every API level.
                        LinearLayout.LayoutParams lp1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            lp1 = new LinearLayout.LayoutParams(cardWidth, cardWidth);
                        } else {
                            lp1 = new LinearLayout.LayoutParams(cardWidth, cardWidth);
                        }
                        holder_slideritem.mImageView.setLayoutParams(lp1);

                        LinearLayout.LayoutParams loutTexting = (LinearLayout.LayoutParams) holder_slideritem.mLinearLayout.getLayoutParams();
                        loutTexting.width = cardWidth;
                        loutTexting.height = cardHeight - cardWidth;
                        holder_slideritem.mLinearLayout.setLayoutParams(loutTexting);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ShapeDrawable sd = new ShapeDrawable();

                    sd.setShape(new RectShape());

                    // Gradient centred at half the card width (integer division) and 80 px above
                    // the panel, with radius (cardHeight - cardWidth + 16) * 1.2; for 300/420 that
                    // gives centre (150, -80) and radius 163.2. CLAMP keeps the end colour beyond
                    // the radius.
                    sd.getPaint()
                            .setShader(
                                    new RadialGradient(
                                            cardWidth / 2,
                                            -80,
                                            (cardHeight - cardWidth + 16) * 1.2f,
                                            Color.parseColor(mEffectsList.get(position).getSgrad()),
                                            Color.parseColor(mEffectsList.get(position).getEgrad()),
                                            Shader.TileMode.CLAMP));
                    // If either colour string fails to parse, Color.parseColor throws before this
                    // line, so the panel keeps its previous background.
                    holder_slideritem.mLinearLayout.setBackgroundDrawable(sd);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (sliding) {
                        // setMargins takes left, top, right, bottom: only the first card gets
                        // leftMargin on its left, and every card gets rightMargin on its top,
                        // right and bottom.
                        LinearLayout.LayoutParams CardParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
                        if (position == 0) {
                            CardParams.setMargins(leftMargin, rightMargin, rightMargin, rightMargin);
                        } else {
                            CardParams.setMargins(0, rightMargin, rightMargin, rightMargin);
                        }
                        holder_slideritem.mCardView.setLayoutParams(CardParams);
                    } else {
                        // Grid with even positions in the left column and odd ones in the right:
                        // the outer side gets double margin, the inner side single, the top
                        // double, and only the last row gets a bottom margin.
                        LinearLayout.LayoutParams CardParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
                        if (position==0) {
                            CardParams.setMargins(leftMargin * 2, leftMargin * 2, leftMargin, 0);
                        } else if (position==1) {
                            CardParams.setMargins(leftMargin, leftMargin * 2, leftMargin * 2, 0);
                        }else if (position==mEffectsList.size()-2 && position%2==0 || position==mEffectsList.size()-1 && position%2==0) {
                            CardParams.setMargins(leftMargin * 2, leftMargin * 2, leftMargin, leftMargin*2);
                        } else if (position==mEffectsList.size()-1) {
                            CardParams.setMargins(leftMargin, leftMargin * 2, leftMargin * 2, leftMargin*2);
                        } else {
                            if (position % 2 == 0) {
                                CardParams.setMargins(leftMargin * 2, leftMargin * 2, leftMargin, 0);
                            } else {
                                CardParams.setMargins(leftMargin, leftMargin * 2, leftMargin * 2, 0);
                            }
                        }
                        holder_slideritem.mCardView.setLayoutParams(CardParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //set click listeners
                if (mEffectsList.get(position).getEffect_code() != null && !mEffectsList.get(position).getEffect_code().isEmpty()) {
                    // Only entries with a non-empty effect code make the whole card clickable.
                    holder_slideritem.mCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The activity is opened from onAnimationEnd, so on these devices
                                // it starts after the 300 ms pulse on the tapped card.
                                if (memoryClass > 100) {
                                    YoYo.with(Techniques.Pulse).duration(300)
                                            .withListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    try {
                                                        ((MainActivity) mContext).openFragmentSliding(mEffectsList.get(position).getEffect_code(), mEffectsList.get(position).getEffect_name(), mEffectsList.get(position));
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
                                            })
                                            .playOn(v);
                                } else {
                                    try {
                                        ((MainActivity) mContext).openFragmentSliding(mEffectsList.get(position).getEffect_code(), mEffectsList.get(position).getEffect_name(),mEffectsList.get(position));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Runs in its own try block right after the open step, so the
                                // selection is logged even if opening failed; with the pulse it is
                                // logged before the animation ends.
                                BaseValues.logAnalytics("Video Selected", mEffectsList.get(position).getEffect_code(),"category page",false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    // Entries without a code get no card click; their arrow scrolls smoothly to
                    // the next position instead.
                    holder_slideritem.mArrowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mRecyclerView.smoothScrollToPosition(position + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Reads back the author text set earlier in this bind; any text containing
                    // "time" in any case gets no dialog.
                    final String authorText = holder_slideritem.author.getText().toString();
                    if (!authorText.toLowerCase().contains("time")){
                        holder_slideritem.author.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Shows the full author text in a dialog whose OK button only
                                    // dismisses it.
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                    dialog.setMessage(authorText);
                                    dialog.setPositiveButton(" OK ", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        return mEffectsList.size();
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView only recycles
     * a holder for the same position, while onCreateViewHolder builds the same layout for all of
     * them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the child views once per inflated item so that binding does not search the tree
     * again.
     */
    private static class ViewHolder_slideritem extends RecyclerView.ViewHolder {

        ImageView mImageView, mArrowView;
        TextView mTextView, author;
        LinearLayout mLinearLayout;
        CardView mCardView;

        ViewHolder_slideritem(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.main_image);
            mArrowView = itemView.findViewById(R.id.nextButton);
            mTextView = itemView.findViewById(R.id.mainText);
            author = itemView.findViewById(R.id.authorText);
            mLinearLayout = itemView.findViewById(R.id.relTexting);
            mCardView = itemView.findViewById(R.id.card_view);
        }
    }
}
