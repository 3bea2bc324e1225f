/*
 * Binds the compact expandable-with-link message layout: a LinearLayout root, a link-styled action
 * button, a link-styled expander, a collapsible container, an icon, a label and a title. Both
 * inflate overloads delegate to bind, which checks each child in turn and throws
 * NullPointerException naming the first missing one. As a result, a successfully built instance
 * holds only non-null views. Fields are final and are set once by the private constructor.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1LinkButton;

public final class Ob1MessageViewExpandableCompactWithLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this action and the expander below are Ob1LinkButton, so bind rejects a plain Button
   * under either id with ClassCastException.
   */
  @NonNull
  public final Ob1LinkButton ob1MessageViewBtAction;

  @NonNull
  public final Ob1LinkButton ob1MessageViewExpandableBtExpendable;

  @NonNull
  public final LinearLayout ob1MessageViewExpandableLlExpandable;

  @NonNull
  public final ImageView ob1MessageViewIvIcon;

  /**
   * This is the root view cast to LinearLayout, not a separately located child, and it is
   * identical to getRoot's result.
   */
  @NonNull
  public final LinearLayout ob1MessageViewLlMain;

  @NonNull
  public final TextView ob1MessageViewTvLabel;

  @NonNull
  public final TextView ob1MessageViewTvTitle;

  /**
   * Reachable only from bind, so every argument has already passed its null check.
   */
  private Ob1MessageViewExpandableCompactWithLinkBinding(@NonNull LinearLayout rootView,
      @NonNull Ob1LinkButton ob1MessageViewBtAction,
      @NonNull Ob1LinkButton ob1MessageViewExpandableBtExpendable,
      @NonNull LinearLayout ob1MessageViewExpandableLlExpandable,
      @NonNull ImageView ob1MessageViewIvIcon, @NonNull LinearLayout ob1MessageViewLlMain,
      @NonNull TextView ob1MessageViewTvLabel, @NonNull TextView ob1MessageViewTvTitle) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1MessageViewExpandableCompactWithLinkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The result is unparented, and adding it to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageViewExpandableCompactWithLinkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps attaching under this
    // method's flag. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ob1_message_view_expandable_compact_with_link, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageViewExpandableCompactWithLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ob1_message_view_bt_action;
      // The search covers the root's descendants, not the root itself. A null result jumps
      // straight to the throw, with id still set to this lookup.
      Ob1LinkButton ob1MessageViewBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_expandable_bt_expendable;
      Ob1LinkButton ob1MessageViewExpandableBtExpendable =
          ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewExpandableBtExpendable == null) {
        break missingId;
      }

      // The container is resolved before the icon. With both absent, the error names the
      // container.
      id = R.id.ob1_message_view_expandable_ll_expandable;
      LinearLayout ob1MessageViewExpandableLlExpandable =
          ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewExpandableLlExpandable == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_iv_icon;
      ImageView ob1MessageViewIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewIvIcon == null) {
        break missingId;
      }

      // This step performs no search and sets no id. A root of another type fails here with
      // ClassCastException, not the missing-view error.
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

      return new Ob1MessageViewExpandableCompactWithLinkBinding((LinearLayout) rootView,
          ob1MessageViewBtAction, ob1MessageViewExpandableBtExpendable,
          ob1MessageViewExpandableLlExpandable, ob1MessageViewIvIcon, ob1MessageViewLlMain,
          ob1MessageViewTvLabel, ob1MessageViewTvTitle);
    }
    // getResourceName turns the remembered id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
