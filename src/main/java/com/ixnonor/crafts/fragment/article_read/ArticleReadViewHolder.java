/*
 * Holds the views of one article card, found once when the item view is inflated, so binding code
 * reads fields instead of searching the view on each bind. A field stays null when its id is not
 * in the inflated layout.
 */
package com.ixnonor.crafts.fragment.article_read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;

public class ArticleReadViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public View backGroundView;
    public View purchaseImageView;
    public TextView articleNameTextView;
    public TextView articleDiscription;
    public View cardView;

    public ArticleReadViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        backGroundView = itemView.findViewById(R.id.backGroundView);
        purchaseImageView = itemView.findViewById(R.id.purchaseImageView);
        articleNameTextView = itemView.findViewById(R.id.articleNameTextView);
        articleDiscription = itemView.findViewById(R.id.articleDiscription);
        cardView = itemView.findViewById(R.id.cardView);
    }
}
