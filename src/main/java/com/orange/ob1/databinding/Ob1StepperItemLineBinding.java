/*
 * Binds the ob1_stepper_item_line layout, a lone LinearLayout that is exposed both as the root and
 * as the step line field. bind only rejects null and casts, so it never looks up children.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;

public final class Ob1StepperItemLineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ob1StepperItemStepLine;

  private Ob1StepperItemLineBinding(LinearLayout rootView,
      LinearLayout ob1StepperItemStepLine) {
    this.rootView = rootView;
    this.ob1StepperItemStepLine = ob1StepperItemStepLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Ob1StepperItemLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepperItemLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent supplies LayoutParams, then added only on
    // request; a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.ob1_stepper_item_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepperItemLineBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The line field is the root itself, so getRoot() and ob1StepperItemStepLine are the same
    // object; any root other than a LinearLayout throws ClassCastException.
    LinearLayout ob1StepperItemStepLine = (LinearLayout) rootView;

    return new Ob1StepperItemLineBinding((LinearLayout) rootView, ob1StepperItemStepLine);
  }
}
