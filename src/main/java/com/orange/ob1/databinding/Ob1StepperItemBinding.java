/*
 * Binds the ob1_stepper_item layout, whose LinearLayout root doubles as the step layout field,
 * plus a step number TextView. inflate creates the view, may add it to a parent, and calls bind.
 * bind casts the root, looks up the number view, and either builds the binding or throws with the
 * missing id's name.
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

public final class Ob1StepperItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ob1StepperItemStepLl;

  public final TextView ob1StepperItemStepNumber;

  private Ob1StepperItemBinding(LinearLayout rootView,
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

  public static Ob1StepperItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepperItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the parent's LayoutParams; a
    // null parent combined with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.ob1_stepper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepperItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The step layout is the root itself, so ob1StepperItemStepLl and getRoot() return the same
      // object; a non-LinearLayout root throws ClassCastException here, before any lookup.
      LinearLayout ob1StepperItemStepLl = (LinearLayout) rootView;

      // This is the only id lookup; findChildViewById searches the root's children, so the number
      // view must sit below the root, not be the root.
      id = R.id.ob1_stepper_item_step_number;
      TextView ob1StepperItemStepNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1StepperItemStepNumber == null) {
        break missingId;
      }

      return new Ob1StepperItemBinding((LinearLayout) rootView, ob1StepperItemStepLl,
          ob1StepperItemStepNumber);
    }
    // Only reached when the step number view is absent, so the message always names
    // ob1_stepper_item_step_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
