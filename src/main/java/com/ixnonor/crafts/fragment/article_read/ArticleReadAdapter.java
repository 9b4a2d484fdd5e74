package com.ixnonor.crafts.fragment.article_read;

import android.content.Context;

import java.util.ArrayList;

/**
 * The article list of the ArticleRead tab: the article cards of ArticleCardAdapter, laid out as
 * the newly added list, for a screen of the given width.
 */
public class ArticleReadAdapter extends ArticleCardAdapter {

    public ArticleReadAdapter(Context context, ArrayList<articleCategory> data, int width) {
        super(context, data, "newlyAdded");
        this.width = width;
    }
}
