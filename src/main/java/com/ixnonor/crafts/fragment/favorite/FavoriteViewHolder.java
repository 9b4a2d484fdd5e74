/*
 * Holds the views of one favourite card, found once when the item view is inflated; a field stays
 * null when its id is not in that layout.
 */
package com.ixnonor.crafts.fragment.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public TextView favoriteNameTextView;
    public TextView authorName;
    public ImageView imageView;
    public View cardView;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
        favoriteNameTextView = itemView.findViewById(R.id.favoriteNameTextView);
        authorName = itemView.findViewById(R.id.authorName);
        imageView = itemView.findViewById(R.id.imageView);
        cardView = itemView.findViewById(R.id.cardView);
    }
}
