/*
 * Holds typed references to the views of the ob1_form_edit_text_layout resource: a RelativeLayout
 * root holding a separator, an error text, a label text and a TextInputLayout. The inflate
 * overloads build the view tree and hand its root to bind, which looks up each required child by
 * id and either returns a binding or throws. The binding keeps no other state, and its fields are
 * fixed at construction and point into the same view tree the caller displays.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1FormEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View hiddenSeparator;

  /**
   * Same object as rootView, because bind fills it by casting the root itself rather than looking
   * it up by id.
   */
  @NonNull
  public final RelativeLayout ob1FormEditTextLayout;

  @NonNull
  public final AppCompatTextView ob1FormEditTextLayoutError;

  @NonNull
  public final AppCompatTextView ob1FormEditTextLayoutLabel;

  @NonNull
  public final TextInputLayout ob1FormEditTextLayoutTextInputLayout;

  private Ob1FormEditTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View hiddenSeparator, @NonNull RelativeLayout ob1FormEditTextLayout,
      @NonNull AppCompatTextView ob1FormEditTextLayoutError,
      @NonNull AppCompatTextView ob1FormEditTextLayoutLabel,
      @NonNull TextInputLayout ob1FormEditTextLayoutTextInputLayout) {
    this.rootView = rootView;
    this.hiddenSeparator = hiddenSeparator;
    this.ob1FormEditTextLayout = ob1FormEditTextLayout;
    this.ob1FormEditTextLayoutError = ob1FormEditTextLayoutError;
    this.ob1FormEditTextLayoutLabel = ob1FormEditTextLayoutLabel;
    this.ob1FormEditTextLayoutTextInputLayout = ob1FormEditTextLayoutTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1FormEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1FormEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // leaving attachment to the next step; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ob1_form_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1FormEditTextLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.hidden_separator;
      View hiddenSeparator = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSeparator == null) {
        break missingId;
      }

      // The root itself is used here, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout ob1FormEditTextLayout = (RelativeLayout) rootView;

      id = R.id.ob1_form_edit_text_layout_error;
      AppCompatTextView ob1FormEditTextLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (ob1FormEditTextLayoutError == null) {
        break missingId;
      }

      id = R.id.ob1_form_edit_text_layout_label;
      AppCompatTextView ob1FormEditTextLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1FormEditTextLayoutLabel == null) {
        break missingId;
      }

      id = R.id.ob1_form_edit_text_layout_text_input_layout;
      TextInputLayout ob1FormEditTextLayoutTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ob1FormEditTextLayoutTextInputLayout == null) {
        break missingId;
      }

      return new Ob1FormEditTextLayoutBinding((RelativeLayout) rootView, hiddenSeparator,
          ob1FormEditTextLayout, ob1FormEditTextLayoutError, ob1FormEditTextLayoutLabel,
          ob1FormEditTextLayoutTextInputLayout);
    }
    // Lookups run in field order, so when several views are absent only the first is named; for
    // example, hidden_separator is reported before the label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
