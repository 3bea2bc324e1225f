/*
 * Binds the ob1_close_continue layout, a LinearLayout with an Ob1LinkButton under bt_cancel and a
 * Button under bt_validate. inflate builds the tree, and bind checks those two ids in order,
 * building the binding when both are found and otherwise throwing with the first missing id.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1LinkButton;

public final class Ob1CloseContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Ob1LinkButton btCancel;

  @NonNull
  public final Button btValidate;

  private Ob1CloseContinueBinding(@NonNull LinearLayout rootView, @NonNull Ob1LinkButton btCancel,
      @NonNull Button btValidate) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btValidate = btValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1CloseContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1CloseContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here; addView below attaches the view and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ob1_close_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1CloseContinueBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      // The generic lookup's assignment throws ClassCastException if the view carrying bt_cancel
      // is not an Ob1LinkButton.
      Ob1LinkButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // Runs only after bt_cancel is found, so with both views absent the exception names
      // bt_cancel.
      id = R.id.bt_validate;
      Button btValidate = ViewBindings.findChildViewById(rootView, id);
      if (btValidate == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException once both
      // lookups have passed.
      return new Ob1CloseContinueBinding((LinearLayout) rootView, btCancel, btValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
