/*
 * Binds the ob1_stepper_item_line_disabled layout, whose single LinearLayout serves both as the
 * root and as the step line field. inflate creates the view and may attach it, then calls bind,
 * which checks for null and casts without looking up any children.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;

public final class Ob1StepperItemLineDisabledBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ob1StepperItemStepLine;

  private Ob1StepperItemLineDisabledBinding(LinearLayout rootView,
      LinearLayout ob1StepperItemStepLine) {
    this.rootView = rootView;
    this.ob1StepperItemStepLine = ob1StepperItemStepLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Ob1StepperItemLineDisabledBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepperItemLineDisabledBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately still lets the parent set LayoutParams; addView
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ob1_stepper_item_line_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepperItemLineDisabledBinding bind(View rootView) {
    // This explicit check gives a NullPointerException naming rootView before the cast below would
    // accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both the field and getRoot() refer to this one LinearLayout; another root class throws
    // ClassCastException here.
    LinearLayout ob1StepperItemStepLine = (LinearLayout) rootView;

    return new Ob1StepperItemLineDisabledBinding((LinearLayout) rootView, ob1StepperItemStepLine);
  }
}
