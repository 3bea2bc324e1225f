/*
 * Binds the views of the ob1_dropdown_editable_layout resource to typed final fields, so callers
 * reach them without repeated lookups. Callers either call inflate, which builds the view tree and
 * passes its root to bind, or call bind directly on a root inflated elsewhere. bind finds every
 * required child by ID and only then runs the private constructor, so a returned binding never
 * holds a null field. The root RelativeLayout is stored twice: as the private rootView that
 * getRoot returns, and as the public ob1DropdownLayout.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1DropdownEditableLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as ob1DropdownLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Taken from the root itself in bind rather than found by ID, so it can never be missing.
   */
  public final RelativeLayout ob1DropdownLayout;

  public final AppCompatTextView ob1DropdownLayoutError;

  public final AppCompatTextView ob1DropdownLayoutLabel;

  public final TextInputLayout ob1DropdownLayoutTextInputLayout;

  public final MaterialAutoCompleteTextView ob1DropdownLayoutTextInputLayoutAutocomplete;

  private Ob1DropdownEditableLayoutBinding(RelativeLayout rootView,
      RelativeLayout ob1DropdownLayout, AppCompatTextView ob1DropdownLayoutError,
      AppCompatTextView ob1DropdownLayoutLabel,
      TextInputLayout ob1DropdownLayoutTextInputLayout,
      MaterialAutoCompleteTextView ob1DropdownLayoutTextInputLayoutAutocomplete) {
    this.rootView = rootView;
    this.ob1DropdownLayout = ob1DropdownLayout;
    this.ob1DropdownLayoutError = ob1DropdownLayoutError;
    this.ob1DropdownLayoutLabel = ob1DropdownLayoutLabel;
    this.ob1DropdownLayoutTextInputLayout = ob1DropdownLayoutTextInputLayout;
    this.ob1DropdownLayoutTextInputLayoutAutocomplete = ob1DropdownLayoutTextInputLayoutAutocomplete;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so the root is left detached and gets no
   * layout parameters from a parent.
   */
  public static Ob1DropdownEditableLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1DropdownEditableLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout's own root
    // and not parent, which is what bind expects; parent only supplies layout parameters here.
    // When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.ob1_dropdown_editable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, and NullPointerException naming
   * the first required child that findChildViewById cannot find beneath the root.
   */
  public static Ob1DropdownEditableLayoutBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      RelativeLayout ob1DropdownLayout = (RelativeLayout) rootView;

      id = R.id.ob1_dropdown_layout_error;
      AppCompatTextView ob1DropdownLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (ob1DropdownLayoutError == null) {
        break missingId;
      }

      id = R.id.ob1_dropdown_layout_label;
      AppCompatTextView ob1DropdownLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1DropdownLayoutLabel == null) {
        break missingId;
      }

      id = R.id.ob1_dropdown_layout_text_input_layout;
      TextInputLayout ob1DropdownLayoutTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ob1DropdownLayoutTextInputLayout == null) {
        break missingId;
      }

      id = R.id.ob1_dropdown_layout_text_input_layout_autocomplete;
      MaterialAutoCompleteTextView ob1DropdownLayoutTextInputLayoutAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (ob1DropdownLayoutTextInputLayoutAutocomplete == null) {
        break missingId;
      }

      return new Ob1DropdownEditableLayoutBinding((RelativeLayout) rootView, ob1DropdownLayout,
          ob1DropdownLayoutError, ob1DropdownLayoutLabel, ob1DropdownLayoutTextInputLayout,
          ob1DropdownLayoutTextInputLayoutAutocomplete);
    }
    // id still holds the last ID assigned, which is the lookup that failed; if only the label is
    // absent, the message ends with the label's resource name in
    // package:id/ob1_dropdown_layout_label form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
