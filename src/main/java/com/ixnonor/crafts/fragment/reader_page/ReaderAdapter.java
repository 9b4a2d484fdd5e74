/*
 * Binds a list of ReaderCategory entries to article cards in a RecyclerView, filling in heading
 * and sentence text and an image loaded by Glide. Tapping a card builds a reading-room link from
 * the entry's url value and hands it to loadWebview, which checks connectivity through isOnline.
 * When online, openUrl starts SecondMainActivity with the link and a reader flag as extras. When
 * offline, a non-cancelable dialog offers retry or cancel, and retry runs the same check again.
 * Binding and click handling share the adapter's context and list, and the list is read again at
 * click time.
 */
package com.ixnonor.crafts.fragment.reader_page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;

import java.util.ArrayList;

public class ReaderAdapter extends RecyclerView.Adapter<ReaderViewHolder> {

    Context mContext;
    /**
     * Held by reference, not copied, so getItemCount, each bind and each click see the caller's
     * current contents.
     */
    ArrayList<ReaderCategory> articlesCategoryArrayList;

    public ReaderAdapter(Context mContext, ArrayList<ReaderCategory> articlesCategoryArrayList) {
        this.mContext = mContext;
        this.articlesCategoryArrayList = articlesCategoryArrayList;
    }

    @Override
    public ReaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.article_item_layout, parent, false);
        Log.d("holdererror", "it comes here");
        return new ReaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReaderViewHolder holder, final int position) {
        try {
            // All three fields are set inside one try, so a failure on one of them, such as a null
            // entry, skips the rest of the card, including the image. Click setup below still
            // runs.
            holder.articleHeading.setText(articlesCategoryArrayList.get(position).getHeading());
            holder.articleSentence.setText(articlesCategoryArrayList.get(position).getSentences());
            // The tile_default drawable shows until Glide finishes loading getImg(). Glide ties
            // the load to the target ImageView, so a recycled card's earlier load is replaced.
            Glide.with(mContext)
                    .load(articlesCategoryArrayList.get(position).getImg())
                    .placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null))
                    .into(holder.articleImage);
        } catch (Exception e) {
            Log.d("holdererror", "it comes in holder error : " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // The listener keeps the bind-time position and reads the list only when clicked, so
            // it opens whatever entry sits at that index at click time.
            holder.articleCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String link = "https://reader-host.example/RIA/play/readingRoom.html?id=" + articlesCategoryArrayList.get(position).getUrl();
                        loadWebview(link, mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            Log.d("fgweg", "error: ");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return articlesCategoryArrayList.size();
    }

    public void openUrl(String url, Context context) {

        try {

            // The Intent uses the adapter's stored context, not the context argument.
            // SecondMainActivity receives true under "readerfragment" and the link under
            // "articlereader".
            Intent intent = new Intent(mContext, SecondMainActivity.class);
            intent.putExtra("readerfragment", true);
            intent.putExtra("articlereader", url);
            mContext.startActivity(intent);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void loadWebview(String url, Context context) {
        try {
            // Online opens the activity at once. Offline only builds and shows a dialog, and
            // nothing opens until the user presses retry while connected.
            if (isOnline(context)) {
                openUrl(url, context);

            } else {
                makeAndShowDialogBox(url, context).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline(Context context) {
        // Starts as true, so if the connectivity lookup throws, the method reports online and the
        // link is opened anyway.
        boolean isOnline = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A null network info (no active network) or one that is not connected gives false.
            // Only a connected active network gives true.
            isOnline = !(netInfo == null || !netInfo.isConnected());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }

    // Builds the "no connection" dialog; retry shows it again while still offline.
    private AlertDialog makeAndShowDialogBox(String url, Context mContext) {
        AlertDialog aDialog = null;
        try {
            // With setCancelable(false), back presses and taps outside do not close the dialog;
            // only the retry and cancel buttons do.
            aDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(mContext.getString(R.string.no_connection))
                    .setMessage(mContext.getString(R.string.no_internet))
                    .setPositiveButton(mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (isOnline(mContext)) {
                                    openUrl(url, mContext);
                                } else {
                                    // Each failed retry builds a new dialog rather than reusing
                                    // this one, because pressing the button has already dismissed
                                    // it.
                                    makeAndShowDialogBox(url, mContext).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if building threw, and the callers call show() inside their own try blocks.
        return aDialog;
    }
}
