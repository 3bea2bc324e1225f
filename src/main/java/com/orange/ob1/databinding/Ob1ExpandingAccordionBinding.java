/*
 * Binds the ob1_expanding_accordion layout, a LinearLayout root holding an action button, an
 * Ob1LinkButton, an expandable LinearLayout, an icon and two text views, to typed final fields.
 * inflate builds the tree and passes its root to bind. bind resolves each child in a fixed order
 * and constructs the binding only if all six are found. The root is stored both as rootView and as
 * ob1MessageViewLlMain.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1ExpandingAccordionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button ob1MessageViewBtAction;

  /**
   * Declared with the library's own Ob1LinkButton type; findChildViewById is generic, so if the
   * view with this ID has another type, the assignment in bind throws ClassCastException.
   */
  public final Ob1LinkButton ob1MessageViewExpandableBtExpendable;

  public final LinearLayout ob1MessageViewExpandableLlExpandable;

  public final ImageView ob1MessageViewIvIcon;

  /**
   * Holds the root LinearLayout itself, the same object that getRoot returns.
   */
  public final LinearLayout ob1MessageViewLlMain;

  public final TextView ob1MessageViewTvLabel;

  public final TextView ob1MessageViewTvTitle;

  private Ob1ExpandingAccordionBinding(LinearLayout rootView,
      Button ob1MessageViewBtAction,
      Ob1LinkButton ob1MessageViewExpandableBtExpendable,
      LinearLayout ob1MessageViewExpandableLlExpandable, ImageView ob1MessageViewIvIcon,
      LinearLayout ob1MessageViewLlMain, TextView ob1MessageViewTvLabel,
      TextView ob1MessageViewTvTitle) {
    this.rootView = rootView;
    this.ob1MessageViewBtAction = ob1MessageViewBtAction;
    this.ob1MessageViewExpandableBtExpendable = ob1MessageViewExpandableBtExpendable;
    this.ob1MessageViewExpandableLlExpandable = ob1MessageViewExpandableLlExpandable;
    this.ob1MessageViewIvIcon = ob1MessageViewIvIcon;
    this.ob1MessageViewLlMain = ob1MessageViewLlMain;
    this.ob1MessageViewTvLabel = ob1MessageViewTvLabel;
    this.ob1MessageViewTvTitle = ob1MessageViewTvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  public static Ob1ExpandingAccordionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1ExpandingAccordionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind gets the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ob1_expanding_accordion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the first missing view in that order is the one reported, even
   * if several are absent.
   */
  public static Ob1ExpandingAccordionBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ob1_message_view_bt_action;
      Button ob1MessageViewBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_expandable_bt_expendable;
      Ob1LinkButton ob1MessageViewExpandableBtExpendable = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewExpandableBtExpendable == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_expandable_ll_expandable;
      LinearLayout ob1MessageViewExpandableLlExpandable = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewExpandableLlExpandable == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_iv_icon;
      ImageView ob1MessageViewIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewIvIcon == null) {
        break missingId;
      }

      // Taken from the root rather than by ID and cast in the middle of the lookups; a root that
      // is not a LinearLayout fails here only after the first four children have been found.
      LinearLayout ob1MessageViewLlMain = (LinearLayout) rootView;

      id = R.id.ob1_message_view_tv_label;
      TextView ob1MessageViewTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewTvLabel == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_tv_title;
      TextView ob1MessageViewTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewTvTitle == null) {
        break missingId;
      }

      return new Ob1ExpandingAccordionBinding((LinearLayout) rootView, ob1MessageViewBtAction,
          ob1MessageViewExpandableBtExpendable, ob1MessageViewExpandableLlExpandable,
          ob1MessageViewIvIcon, ob1MessageViewLlMain, ob1MessageViewTvLabel, ob1MessageViewTvTitle);
    }
    // For example, if the action button is present but the Ob1LinkButton is not, id holds
    // R.id.ob1_message_view_expandable_bt_expendable and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
