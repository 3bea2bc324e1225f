/*
 * AppBarLayout behavior that lets the standard nested-scroll handling run first, then ends a
 * non-touch nested scroll that pushes against an app bar already at its limit.
 */
package com.orange.care.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixAppBarLayoutBehavior() {
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixNestedScroll(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes the unconsumed part, the scroll left over after the target view moved.
        fixNestedScroll(dyUnconsumed, child, target, type);
    }

    // stops a non-touch (fling) nested scroll once the app bar is fully expanded or collapsed
    public final void fixNestedScroll(int dy, AppBarLayout child, View target, int type) {
        // Type 1 is the non-touch scroll type; touch scrolls are left alone.
        if(type == 1) {
            int currentOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and minus the total scroll range is fully collapsed; for
            // example, with a range of 200, dy 15 at offset -200 stops the scroll.
            if ((dy < 0 && currentOffset == 0) || dy > 0 && currentOffset == -child.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
