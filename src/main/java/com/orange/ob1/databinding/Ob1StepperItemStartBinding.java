/*
 * Binds the ob1_stepper_item_start layout: a LinearLayout root that is also exposed as the step
 * layout field, plus a step number TextView. inflate creates the view, may add it to a parent, and
 * calls bind. bind casts the root, finds the number view by id, and either returns the binding or
 * throws naming the missing id.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1StepperItemStartBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ob1StepperItemStepLl;

  public final TextView ob1StepperItemStepNumber;

  private Ob1StepperItemStartBinding(LinearLayout rootView,
      LinearLayout ob1StepperItemStepLl,
      TextView ob1StepperItemStepNumber) {
    this.rootView = rootView;
    this.ob1StepperItemStepLl = ob1StepperItemStepLl;
    this.ob1StepperItemStepNumber = ob1StepperItemStepNumber;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Ob1StepperItemStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepperItemStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides LayoutParams; a null parent with
    // attachToParent true throws from addView below.
    View root = inflater.inflate(R.layout.ob1_stepper_item_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepperItemStartBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong class throws ClassCastException
      // even if the number view exists; this field and getRoot() are the same object.
      LinearLayout ob1StepperItemStepLl = (LinearLayout) rootView;

      id = R.id.ob1_stepper_item_step_number;
      // The search covers the root's children only, so the number view must be nested below the
      // root.
      TextView ob1StepperItemStepNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1StepperItemStepNumber == null) {
        break missingId;
      }

      return new Ob1StepperItemStartBinding((LinearLayout) rootView, ob1StepperItemStepLl,
          ob1StepperItemStepNumber);
    }
    // With a single lookup, this path always reports ob1_stepper_item_step_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
