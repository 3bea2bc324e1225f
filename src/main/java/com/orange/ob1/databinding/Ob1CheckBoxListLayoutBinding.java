/*
 * Binds the ob1_check_box_list_layout views, a CheckBox, title and description text views and a
 * separator view, into a parent the caller supplies. Unlike the other bindings it has only the
 * parent-taking inflate. The layout is inflated straight into that parent, and bind then searches
 * the parent itself, so the parent becomes the binding's root.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1CheckBoxListLayoutBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever the caller passed in, so bind makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox ob1CheckBoxListRb;

  @NonNull
  public final TextView ob1CheckBoxListTvDescription;

  @NonNull
  public final TextView ob1CheckBoxListTvTitle;

  @NonNull
  public final View ob1CheckBoxListVSeparator;

  private Ob1CheckBoxListLayoutBinding(@NonNull View rootView,
      @NonNull CheckBox ob1CheckBoxListRb, @NonNull TextView ob1CheckBoxListTvDescription,
      @NonNull TextView ob1CheckBoxListTvTitle, @NonNull View ob1CheckBoxListVSeparator) {
    this.rootView = rootView;
    this.ob1CheckBoxListRb = ob1CheckBoxListRb;
    this.ob1CheckBoxListTvDescription = ob1CheckBoxListTvDescription;
    this.ob1CheckBoxListTvTitle = ob1CheckBoxListTvTitle;
    this.ob1CheckBoxListVSeparator = ob1CheckBoxListVSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1CheckBoxListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent at runtime even though it is marked non-null, throwing
    // NullPointerException with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent; they must
    // be attached before bind, which looks for them under parent.
    inflater.inflate(R.layout.ob1_check_box_list_layout, parent);
    // Returns a binding whose getRoot is the parent itself, not a newly created child view.
    return bind(parent);
  }

  @NonNull
  public static Ob1CheckBoxListLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.ob1_check_box_list_rb;
      // The CheckBox is looked up first, so with every id missing the message names
      // ob1_check_box_list_rb.
      CheckBox ob1CheckBoxListRb = ViewBindings.findChildViewById(rootView, id);
      if (ob1CheckBoxListRb == null) {
        break missingId;
      }

      id = R.id.ob1_check_box_list_tv_description;
      TextView ob1CheckBoxListTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1CheckBoxListTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_check_box_list_tv_title;
      TextView ob1CheckBoxListTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1CheckBoxListTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_check_box_list_v_separator;
      View ob1CheckBoxListVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1CheckBoxListVSeparator == null) {
        break missingId;
      }

      // rootView goes in uncast, so any View type works as root here, unlike the LinearLayout or
      // FrameLayout casts in the other bindings.
      return new Ob1CheckBoxListLayoutBinding(rootView, ob1CheckBoxListRb,
          ob1CheckBoxListTvDescription, ob1CheckBoxListTvTitle, ob1CheckBoxListVSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
