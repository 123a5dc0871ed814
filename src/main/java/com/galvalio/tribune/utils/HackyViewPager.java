/*
 * Adds nothing to ViewPager. The two constructors forward to it, one for creation from code and
 * one for inflation from layout XML.
 */
package com.galvalio.tribune.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The image slider's pager.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
