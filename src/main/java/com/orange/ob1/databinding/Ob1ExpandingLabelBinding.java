/*
 * Binds the ob1_expanding_label layout, a RelativeLayout root with an image view and a text view,
 * to typed final fields. inflate creates the tree and hands the root to bind. bind finds both
 * children by ID, then casts the root and builds the binding; it throws before construction if
 * either child is missing.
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

public final class Ob1ExpandingLabelBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ob1ExpandingLabelIvExpendable;

  public final TextView ob1ExpandingLabelTvExpendable;

  /**
   * Holds the root RelativeLayout itself, the same object as rootView, not a child found by ID.
   */
  public final RelativeLayout ob1MessageViewLlMain;

  private Ob1ExpandingLabelBinding(RelativeLayout rootView,
      ImageView ob1ExpandingLabelIvExpendable,
      TextView ob1ExpandingLabelTvExpendable,
      RelativeLayout ob1MessageViewLlMain) {
    this.rootView = rootView;
    this.ob1ExpandingLabelIvExpendable = ob1ExpandingLabelIvExpendable;
    this.ob1ExpandingLabelTvExpendable = ob1ExpandingLabelTvExpendable;
    this.ob1MessageViewLlMain = ob1MessageViewLlMain;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static Ob1ExpandingLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1ExpandingLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so bind receives the layout root; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_expanding_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the image view first, so when both children are absent the image view's ID is reported.
   */
  public static Ob1ExpandingLabelBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ob1_expanding_label_iv_expendable;
      ImageView ob1ExpandingLabelIvExpendable = ViewBindings.findChildViewById(rootView, id);
      if (ob1ExpandingLabelIvExpendable == null) {
        break missingId;
      }

      id = R.id.ob1_expanding_label_tv_expendable;
      TextView ob1ExpandingLabelTvExpendable = ViewBindings.findChildViewById(rootView, id);
      if (ob1ExpandingLabelTvExpendable == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here instead of producing a missing-view error.
      RelativeLayout ob1MessageViewLlMain = (RelativeLayout) rootView;

      return new Ob1ExpandingLabelBinding((RelativeLayout) rootView, ob1ExpandingLabelIvExpendable,
          ob1ExpandingLabelTvExpendable, ob1MessageViewLlMain);
    }
    // id holds whichever of the two IDs was assigned last, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
