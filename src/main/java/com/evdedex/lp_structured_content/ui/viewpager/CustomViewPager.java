/*
 * Sizes a pager to its content. When the parent does not force a height, every page is measured at
 * its own share of the width with no height limit. The tallest page's height then becomes an exact
 * height for the normal pager measurement; a fixed height is passed through unchanged.
 */
package com.evdedex.lp_structured_content.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is not fixed, the tallest child is used as the exact height.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // This first pass gives the pager a measured width, which the loop below needs to size
            // each page.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The page width is a fraction of the width inside the padding; for example, 0.5
                // on a 1000 px content width measures the child at 500 px.
                float pageWidth = getAdapter().getPageWidth(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(
                                (int) (pageWidth * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()))
                                , MeasureSpec.getMode(widthMeasureSpec)),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
