/*
 * Lets a CoordinatorLayout act as a nested-scrolling parent to its scrolling children and also as
 * a nested-scrolling child of its own parent. Each nested callback it receives is first forwarded
 * upward through the NestedScrollingChildHelper and then handled by CoordinatorLayout as usual. In
 * that way an outer scrolling container can react to scrolls that start inside this layout. The
 * helper must exist before setNestedScrollingEnabled runs, because that override delegates to it.
 */
package com.orange.care.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

	/**
	 * Buffer reused for every dispatchNestedScroll call from onNestedScroll rather than allocating
	 * one per event.
	 */
	public final int[] offsetInWindow = new int[2];
	/**
	 * Receives the outer parent's pre-scroll consumption, reused across calls; only
	 * onNestedPreScroll writes it.
	 */
	public final int[] consumedPreScroll = new int[2];

	public final NestedScrollingChildHelper nestedChildHelper;

	public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		nestedChildHelper = new NestedScrollingChildHelper(this);
		// Must follow the helper's creation, since this override writes straight into the helper.
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return nestedChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return nestedChildHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return nestedChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return nestedChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return nestedChildHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return nestedChildHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		// The outer parent's answer is ignored; the return value is CoordinatorLayout's own.
		nestedChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
		return super.onNestedFling(target, velocityX, velocityY, consumed);
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		nestedChildHelper.dispatchNestedPreFling(velocityX, velocityY);
		return super.onNestedPreFling(target, velocityX, velocityY);
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		int[] consumedPreScroll = this.consumedPreScroll;
		int outerConsumedX = 0;
		int outerConsumedY = 0;

		// The outer parent gets first claim on the scroll. For example, with dy=30 and the parent
		// taking 10, only 20 is passed on to the layout's own behaviors.
		if (dispatchNestedPreScroll(dx, dy, consumedPreScroll, null)) {

			dx -= consumedPreScroll[0];
			dy -= consumedPreScroll[1];

			outerConsumedX = consumedPreScroll[0];
			outerConsumedY = consumedPreScroll[1];
		}

		super.onNestedPreScroll(target, dx, dy, consumed);

		// Adds the outer consumption on top of what super reported, so the scrolling child sees
		// the total taken by both levels.
		consumed[0] += outerConsumedX;
		consumed[1] += outerConsumedY;
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);

		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int axes) {
		super.onNestedScrollAccepted(child, target, axes);
		// Only the vertical axis is requested from the outer parent, whatever axes the child
		// offered.
		startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes) {
		// Runs before super decides, so the outer parent is asked to start even when no behavior
		// here accepts the scroll.
		nestedChildHelper.startNestedScroll(axes);
		return super.onStartNestedScroll(child, target, axes);
	}

	@Override
	public void onStopNestedScroll(View child) {
		nestedChildHelper.onStopNestedScroll(child);
		super.onStopNestedScroll(child);
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		nestedChildHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return nestedChildHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		nestedChildHelper.stopNestedScroll();
	}
}
