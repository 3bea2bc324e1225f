/*
 * Binds the single text view of the ob1_dropdown_item_layout resource, whose root is a
 * LinearLayout, to a typed field. inflate builds the tree and hands its root to bind, which checks
 * that the child exists before it constructs the binding.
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

public final class Ob1DropdownItemLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView ob1DropdownItemLayoutTvItem;

  private Ob1DropdownItemLayoutBinding(LinearLayout rootView,
      TextView ob1DropdownItemLayoutTvItem) {
    this.rootView = rootView;
    this.ob1DropdownItemLayoutTvItem = ob1DropdownItemLayoutTvItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Ob1DropdownItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1DropdownItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root and not parent; the root is attached
    // through addView only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ob1_dropdown_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only after the lookup succeeds, so a missing item text view
   * is reported before any ClassCastException.
   */
  public static Ob1DropdownItemLayoutBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ob1_dropdown_item_layout_tv_item;
      TextView ob1DropdownItemLayoutTvItem = ViewBindings.findChildViewById(rootView, id);
      if (ob1DropdownItemLayoutTvItem == null) {
        break missingId;
      }

      return new Ob1DropdownItemLayoutBinding((LinearLayout) rootView, ob1DropdownItemLayoutTvItem);
    }
    // With only one required child, id here is always the item text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
