/*
 * View binding for the ob1_back_continue layout: a LinearLayout root holding cancel and validate
 * buttons. inflate builds the view and passes it to bind. bind looks up the two buttons by id and
 * throws a NullPointerException naming the first one missing.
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

public final class Ob1BackContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btValidate;

  private Ob1BackContinueBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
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
  public static Ob1BackContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1BackContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached, then added by hand when requested, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_back_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1BackContinueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bt_cancel is checked first, so when both buttons are missing the error names bt_cancel.
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_validate;
      Button btValidate = ViewBindings.findChildViewById(rootView, id);
      if (btValidate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast.
      return new Ob1BackContinueBinding((LinearLayout) rootView, btCancel, btValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
