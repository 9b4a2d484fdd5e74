/*
 * Binds each saved favorite to a card showing its name, author and thumbnail, and opens a player
 * screen when the card is tapped. The list passed to the constructor is held directly and indexed
 * by adapter position, so getItemCount and every bind read the same list.
 */
package com.ixnonor.crafts.fragment.favorite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.EffectObject;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    Context mContext;
    ArrayList<EffectObject> favorites;
    int id = 0;
    String imageUrl = "";
    String title = "";
    int width = 0;
    SharedPreferences sharedPreferences;

    /**
     * The list must be non-null, because its size is read here for logging and a null list fails
     * at construction.
     */
    public FavoriteAdapter(Context mContext, ArrayList<EffectObject> favorites) {
        this.mContext = mContext;
        this.favorites = favorites;
        Log.d("thearticleadapter", "from constructor " + favorites.size());
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.favorite_content_new, parent, false);
        Log.d("thearticleadapter", "from viewholder");
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FavoriteViewHolder holder, final int position) {
        // A failure while binding the text is only logged, and binding goes on to the image and
        // the click handler.
        try {
            holder.favoriteNameTextView.setText(favorites.get(position).getEffect_name());
            holder.authorName.setText(favorites.get(position).getAuthor());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
                return;
            }
        }
        try {
            // A URL containing "hqdefault" is first requested with that part swapped for "hq720",
            // e.g. ".../hqdefault.jpg" becomes ".../hq720.jpg". If that load fails, the error
            // request falls back to the unchanged URL. Other URLs load as given. Both paths show
            // the tile_default drawable while loading.
            if (favorites.get(position).getOriginal_url().contains("hqdefault"))
                Glide.with(mContext).load(favorites.get(position).getOriginal_url().replace("hqdefault", "hq720"))
                        .placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null))
                        .error(Glide.with(mContext).load(favorites.get(position).getOriginal_url()))
                        .into(holder.imageView);
            else
                Glide.with(mContext).load(favorites.get(position).getOriginal_url())
                        .placeholder(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.tile_default, null))
                        .into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The listener captures the position at bind time and reads that item from the list
            // when the card is tapped.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The extras ask SecondMainActivity to open its player with this item's
                        // code, name and author. The author is sent under the "channel" key.
                        Intent intent = new Intent(mContext, SecondMainActivity.class);
                        intent.putExtra("playerfragment", true);
                        intent.putExtra("code", favorites.get(position).getEffect_code());
                        intent.putExtra("title", favorites.get(position).getEffect_name());
                        intent.putExtra("channel", favorites.get(position).getAuthor());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return favorites.size();
    }

}
