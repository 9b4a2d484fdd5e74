/*
 * Binds a list of articleCategory items to cards in a RecyclerView. Layouts depend on the
 * articlesType string and the item position, images load through Glide, and a tap opens the
 * article. On each bind and each tap, three booleans in the package-named SharedPreferences show
 * whether the user has bought or subscribed. Without any of them, items from position 2 show a
 * purchase image, and a tap leads to onboarding or MainActivity instead of the article. Opening
 * goes through loadDatas, which asks MainActivity to open the article by id when online and
 * otherwise shows the retry dialog from makeAndShowDialogBox.
 */
package com.ixnonor.crafts.fragment.article_read;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import java.util.ArrayList;
import java.util.Random;

public class ArticleCardAdapter extends RecyclerView.Adapter<ArticleReadViewHolder> {
    /**
     * Used for inflating, Glide, preferences and starting activities. Opening an article casts the
     * context passed to loadDatas and to the dialog to MainActivity.
     */
    Context mContext;
    /**
     * The caller's list is kept, not copied, so any change to it needs the usual adapter notify
     * calls.
     */
    ArrayList<articleCategory> articleCategories;
    /**
     * Matched with contains(), so any string that includes one of the keys selects that key's
     * branch.
     */
    String articlesType = "";
    int id = 0;
    String imageUrl = "";
    String title = "";
    int width = 0;
    int newlyAddedFlag = 0;
    boolean popularFlag = false;

    public ArticleCardAdapter(Context context, ArrayList<articleCategory> data, String articlesType) {
        mContext = context;
        articleCategories = data;
        this.articlesType = articlesType;
    }

    @NonNull
    @Override
    public ArticleReadViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = null;

        // The checks use contains() in this order, so a type matching several keys takes the first
        // branch. Position 0 has a view type of its own (getItemViewType), and only its holders
        // get the "_first" layout.
        if (articlesType.contains("newlyAdded")) {

            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new, parent, false);
            }
        } else if (articlesType.contains("discover")) {

            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_trending_now_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_trending_now, parent, false);
            }

        } else if (articlesType.contains("trendingCategories")) {

            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new, parent, false);
            }
        } else if (articlesType.contains("popularCategories")) {
            popularFlag = true;

            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_trending_now_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_trending_now, parent, false);
            }

        } else if (articlesType.contains("morecategory")) {

            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new, parent, false);
            }
        } else {

            // A type that matches no key gets the same layouts as "newlyAdded".
            if (viewType == 0) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new_first, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.article_content_new, parent, false);
            }

        }

        Log.d("thearticl", "from viewholder");

        // Every branch assigns itemView, so the holder always wraps one of the inflated layouts.
        return new ArticleReadViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0. For example, positions 0, 1 and 2 give 0, 1 and 1, so only
        // the top item uses a "_first" layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final ArticleReadViewHolder holder, final int position) {

        // A null or empty image shows the default tile. With a "?", only the part before it is
        // loaded, so "a.jpg?w=100" loads "a.jpg". If the placeholder lookup throws
        // Resources.NotFoundException, the full URL is loaded instead.
        if (articleCategories.get(position).getImage() != null && !articleCategories.get(position).getImage().equals("")) {
            if (articleCategories.get(position).getImage().contains("?")) {
                try {
                    String[] imageUrlParts = articleCategories.get(position).getImage().split("\\?");
                    Glide.with(mContext).load(imageUrlParts[0]).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(holder.imageView);
                } catch (Resources.NotFoundException e) {
                    Glide.with(mContext).load(articleCategories.get(position).getImage()).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(holder.imageView);
                }
            } else {
                Glide.with(mContext).load(articleCategories.get(position).getImage()).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(holder.imageView);
            }
        } else {
            Glide.with(mContext).load(R.drawable.tile_default).placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null)).into(holder.imageView);
        }

        if (position != articleCategories.size()) {

            // Any one of the three flags hides the backGroundView. Without them, positions 0 and 1
            // hide the purchase image and positions 2 and up show it.
            if ((((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("purchased", false))) || ((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("monthlySubscribed", false))) || ((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("sixMonthSubscribed", false))))) {
                holder.backGroundView.setVisibility(View.INVISIBLE);
            } else {
                if (position > 1) {
                    holder.purchaseImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.purchaseImageView.setVisibility(View.INVISIBLE);
                }


            }

        }

        holder.articleNameTextView.setText(articleCategories.get(position).getTitle());
        holder.articleDiscription.setText(articleCategories.get(position).getDiscription());

        // The listener keeps the position from bind time and acts on that item.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The three flags are read again at tap time, so a purchase made after binding
                    // takes effect at once. For an unpaid tap at position 2 or later, nextInt(3)
                    // returns 0, 1 or 2. On 0 or 1, two times in three, OnBoardingMainActivity
                    // starts. On 2, "appOpenedtime" is set to 1 and MainActivity starts with
                    // "fromOneTimeArticle".
                    if (!(((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("purchased", false))) || ((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("monthlySubscribed", false))) || ((mContext.getSharedPreferences(mContext.getPackageName(), 0).getBoolean("sixMonthSubscribed", false))))) {
                        if (position > 1) {
                            Random random_no = new Random();
                            int dialog_no = random_no.nextInt(3);
                            if (dialog_no == 0 || dialog_no == 1) {
                                try {
                                    Intent intent = new Intent(mContext, OnBoardingMainActivity.class);
                                    intent.putExtra("fromCardView", "fromCardView");
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    mContext.getSharedPreferences(mContext.getPackageName(), 0).edit().putInt("appOpenedtime", 1).apply();
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.putExtra("fromOneTimeArticle", true);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            String url = "https://articles.example/RIA/play/readingRoom.html?id=" + articleCategories.get(position).getId();

                            loadDatas(mContext, url, position);
                        }

                    } else {

                        // Paid taps at any position, like free taps at positions 0 and 1, build
                        // the reader URL from the item id and go through loadDatas.
                        String url = "https://articles.example/RIA/play/readingRoom.html?id=" + articleCategories.get(position).getId();
                        loadDatas(mContext, url, position);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return articleCategories.size();
    }

    /**
     * When online, MainActivity.openFragmentArticles gets the item id as a string and false. When
     * offline, the retry dialog is shown. If the context is not a MainActivity, the cast throws
     * and the exception is only printed.
     */
    public void loadDatas(final Context mContext, final String url, final int position) {

        try {
            if (isOnline(mContext) == true) {
                ((MainActivity) mContext).openFragmentArticles("" + articleCategories.get(position).getId(), false);

            } else {
                AlertDialog mAlertDialog = makeAndShowDialogBox(mContext, url, position);
                mAlertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a connected active network and false when there is none. Any exception
     * returns true, so a failed check still tries to open the article.
     */
    public boolean isOnline(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Retry checks the connection again and opens the article by id, or builds and shows a new
     * dialog of the same kind. Cancel only dismisses, so the list stays. If building throws, null
     * is returned, and show() in the caller then throws inside its try.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String url, final int position) {

        try {
            AlertDialog mAlertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(mContext.getString(R.string.no_connection))
                    .setMessage(mContext.getString(R.string.no_internet))
                    .setPositiveButton(mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isOnline(mContext) == true) {
                                    ((MainActivity) mContext).openFragmentArticles("" + articleCategories.get(position).getId(), false);
                                } else {
                                    AlertDialog mAlertDialog = makeAndShowDialogBox(mContext, url, position);
                                    mAlertDialog.show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
            return mAlertDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts SecondMainActivity with "readerfragment" set to true and the URL under
     * "articlereader". It starts it from the adapter's mContext, not from the context argument.
     */
    public void openUrl(String url, Context context) {

        try {

            Intent intent = new Intent(mContext, SecondMainActivity.class);
            intent.putExtra("readerfragment", true);
            intent.putExtra("articlereader", url);
            mContext.startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


}
