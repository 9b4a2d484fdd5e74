/*
 * Holds the four views of one article card, looked up by id once when the holder is created, so
 * binding code can fill the heading, sentence and image and attach clicks to the card without
 * searching the layout again.
 */
package com.ixnonor.crafts.fragment.reader_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;

public class ReaderViewHolder extends RecyclerView.ViewHolder {

    public TextView articleHeading;
    public TextView articleSentence;
    public ImageView articleImage;
    public View articleCardView;

    public ReaderViewHolder(View itemView) {
        super(itemView);
        articleHeading = itemView.findViewById(R.id.articleHeading);
        articleSentence = itemView.findViewById(R.id.articleSentence);
        articleImage = itemView.findViewById(R.id.articleImage);
        articleCardView = itemView.findViewById(R.id.articleCardView);
    }
}
