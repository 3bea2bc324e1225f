/*
 * A RelativeLayout that acts as one checkable item and mirrors its checked state onto every
 * Checkable view found anywhere beneath it. After inflation it walks its child tree once and
 * stores those views. setChecked and toggle then forward to each stored view, so views added after
 * inflation are not affected.
 */
package com.orange.labs.speedtestui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    public boolean checked;
    public List<Checkable> checkables;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    /**
     * Depth-first search: a view that is both Checkable and a ViewGroup is added, and its children
     * are searched as well.
     */
    public final void collectCheckables(View view) {
        if (view instanceof Checkable) {
            checkables.add((Checkable) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectCheckables(group.getChildAt(i));
            }
        }
    }

    public final void initialize(AttributeSet attrs) {
        checked = false;
        // Starts empty and is filled by collectCheckables.
        checkables = new ArrayList<>(5);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            collectCheckables(getChildAt(i));
        }
    }

    @Override
    public void setChecked(boolean value) {
        checked = value;
        for (Checkable checkable : checkables) {
            checkable.setChecked(value);
        }
    }

    @Override
    public void toggle() {
        // Each child toggles its own state rather than copying the layout's, so a child that was
        // out of step with the layout stays out of step.
        checked = !checked;
        for (Checkable checkable : checkables) {
            checkable.toggle();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(CheckableRelativeLayout.OnCheckedChangeListener listener) {
    }

    public interface OnCheckedChangeListener {
    }
}
