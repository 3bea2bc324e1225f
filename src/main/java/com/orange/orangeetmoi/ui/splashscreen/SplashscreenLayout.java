/*
 * Pins the first child to the top-right corner of this container and measures every child to fit
 * inside it. Measuring runs before layout, so onLayout can read the children's sizes; an image
 * child is sized by its drawable's intrinsic width and height instead.
 */
package com.orange.orangeetmoi.ui.splashscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SplashscreenLayout extends ViewGroup {

	public SplashscreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        // Needs at least one child; children after the first are measured but never positioned.
        View child = getChildAt(0);

        int cWidth = child.getMeasuredWidth();
        int cHeight = child.getMeasuredHeight();
        
    	// anchor the first child to the top-right corner, sized by its drawable when it is an image
        if (child instanceof ImageView){
			Drawable drawable = ((ImageView)child).getDrawable();
        	cWidth = drawable.getIntrinsicWidth();
        	cHeight = drawable.getIntrinsicHeight();
        }
        
        // Child coordinates are relative to this container, so only its width matters: a container
        // 1080 px wide holding a 300×200 drawable gives left 780, top 0, right 1080, bottom 200.
        child.layout(width - cWidth, 0, width, cHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
        // AT_MOST caps each child at the container's own measured size but lets it be smaller.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        
        for (int i = 0; i < getChildCount(); i++) {
        	getChildAt(i).measure(w, h);
        }
	}


}
