/*
 * A ViewPager that keeps only the two constructors: one for code and the one the layout inflater
 * calls with attributes.
 */
package com.ixnonor.crafts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The article pager, inflated from XML (layout onboarding_viewpager).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
