/*
 * Binds the ob1_stepper_item_end layout: a RelativeLayout root that is also exposed as the step
 * layout field, plus a background ImageView and a step number TextView. inflate creates the view,
 * may attach it, and calls bind. bind looks up the two children in order, casts the root, and
 * builds the binding, or throws naming the first id it could not find.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1StepperItemEndBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ob1StepperItemEndStepBackground;

  public final TextView ob1StepperItemStepNumber;

  public final RelativeLayout ob1StepperItemStepRl;

  private Ob1StepperItemEndBinding(RelativeLayout rootView,
      ImageView ob1StepperItemEndStepBackground,
      TextView ob1StepperItemStepNumber, RelativeLayout ob1StepperItemStepRl) {
    this.rootView = rootView;
    this.ob1StepperItemEndStepBackground = ob1StepperItemEndStepBackground;
    this.ob1StepperItemStepNumber = ob1StepperItemStepNumber;
    this.ob1StepperItemStepRl = ob1StepperItemStepRl;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static Ob1StepperItemEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepperItemEndBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes LayoutParams; the addView below attaches
    // when requested, and it throws if parent is null.
    View root = inflater.inflate(R.layout.ob1_stepper_item_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepperItemEndBinding bind(View rootView) {
    int id;
    missingId: {
      // The background is checked before the number, so a layout missing both reports
      // ob1_stepper_item_end_step_background.
      id = R.id.ob1_stepper_item_end_step_background;
      ImageView ob1StepperItemEndStepBackground =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ob1StepperItemEndStepBackground == null) {
        break missingId;
      }

      id = R.id.ob1_stepper_item_step_number;
      TextView ob1StepperItemStepNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1StepperItemStepNumber == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root class would raise ClassCastException; this field and getRoot() are the same
      // object.
      RelativeLayout ob1StepperItemStepRl = (RelativeLayout) rootView;

      return new Ob1StepperItemEndBinding((RelativeLayout) rootView,
          ob1StepperItemEndStepBackground, ob1StepperItemStepNumber, ob1StepperItemStepRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last id tried, so the message names whichever child lookup broke out of the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
