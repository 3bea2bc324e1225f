/*
 * Binds the views of the ob1_dropdown_layout resource to typed final fields: an error label, a
 * label, a TextInputLayout and the MaterialAutoCompleteTextView inside it. It declares the same
 * fields and looks up the same view IDs as the editable dropdown binding, but it inflates a
 * different layout resource. inflate creates the tree and delegates to bind, which checks each
 * required child in field order and throws before construction if one is absent. The root
 * RelativeLayout serves both as getRoot's result and as the public ob1DropdownLayout field.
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

public final class Ob1DropdownLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as ob1DropdownLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Assigned from the root cast in bind, so it needs no lookup and cannot be reported missing.
   */
  public final RelativeLayout ob1DropdownLayout;

  public final AppCompatTextView ob1DropdownLayoutError;

  public final AppCompatTextView ob1DropdownLayoutLabel;

  public final TextInputLayout ob1DropdownLayoutTextInputLayout;

  public final MaterialAutoCompleteTextView ob1DropdownLayoutTextInputLayoutAutocomplete;

  private Ob1DropdownLayoutBinding(RelativeLayout rootView,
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
   * Leaves the root detached, with no parent layout parameters applied.
   */
  public static Ob1DropdownLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1DropdownLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind needs even
    // when a parent is given; attachment happens below only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ob1_dropdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, otherwise the first cast throws ClassCastException
   * before any child is looked up.
   */
  public static Ob1DropdownLayoutBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type fails here even when every
      // child exists.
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

      return new Ob1DropdownLayoutBinding((RelativeLayout) rootView, ob1DropdownLayout,
          ob1DropdownLayoutError, ob1DropdownLayoutLabel, ob1DropdownLayoutTextInputLayout,
          ob1DropdownLayoutTextInputLayoutAutocomplete);
    }
    // For example, if the error and label views exist but the TextInputLayout does not, id holds
    // R.id.ob1_dropdown_layout_text_input_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
