/*
 * ViewPager that sizes its height to one child's natural height instead of the height the parent
 * offers.
 */
package com.galvalio.tribune.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    /**
     * Nothing here changes this index, so the first child view the pager holds sets the height.
     */
    private int childIndex = 0;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        try {
            // Size the pager to the measured height of the child
            View child = getChildAt(childIndex);
            // With no child yet, the parent's height spec passes through unchanged.
            if (child != null) {
                // Measuring with an UNSPECIFIED height makes the child report its full content
                // height. For example, 600 px of content becomes an EXACTLY 600 spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
