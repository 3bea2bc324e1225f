/*
 * Binds the link-style message layout, whose root is a ConstraintLayout holding a bottom barrier,
 * top and bottom guidelines, an Ob1LinkButton action, an icon, a label and a title. The inflate
 * overloads hand the new root to bind, which checks the constraint helpers first and then the
 * content views, throwing on the first missing one. A constructed instance holds non-null
 * references to all of them, fixed at construction.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1LinkButton;

public final class Ob1MessageViewLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier helper view, exposed so callers can reach it like any other child.
   */
  @NonNull
  public final Barrier barrierBottom;

  /**
   * The guidelines are ConstraintLayout helper views, and bind requires both to be present
   * alongside the content views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Ob1LinkButton ob1MessageViewBtAction;

  @NonNull
  public final ImageView ob1MessageViewIvIcon;

  /**
   * Same object as rootView, typed as ConstraintLayout. bind casts the root rather than searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout ob1MessageViewLlMain;

  @NonNull
  public final TextView ob1MessageViewTvLabel;

  @NonNull
  public final TextView ob1MessageViewTvTitle;

  /**
   * Called only from bind, after every helper and content view has been found.
   */
  private Ob1MessageViewLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull Ob1LinkButton ob1MessageViewBtAction,
      @NonNull ImageView ob1MessageViewIvIcon, @NonNull ConstraintLayout ob1MessageViewLlMain,
      @NonNull TextView ob1MessageViewTvLabel, @NonNull TextView ob1MessageViewTvTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.ob1MessageViewBtAction = ob1MessageViewBtAction;
    this.ob1MessageViewIvIcon = ob1MessageViewIvIcon;
    this.ob1MessageViewLlMain = ob1MessageViewLlMain;
    this.ob1MessageViewTvLabel = ob1MessageViewTvLabel;
    this.ob1MessageViewTvTitle = ob1MessageViewTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1MessageViewLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageViewLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, and attaching happens only through the
    // addView call below. Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.ob1_message_view_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageViewLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The helpers are checked before the content views. A missing barrier is reported even if
      // the title is missing too.
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_bt_action;
      Ob1LinkButton ob1MessageViewBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_iv_icon;
      ImageView ob1MessageViewIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewIvIcon == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException, and the
      // missing-view message is never built.
      ConstraintLayout ob1MessageViewLlMain = (ConstraintLayout) rootView;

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

      return new Ob1MessageViewLinkBinding((ConstraintLayout) rootView, barrierBottom,
          guidelineBottom, guidelineTop, ob1MessageViewBtAction, ob1MessageViewIvIcon,
          ob1MessageViewLlMain, ob1MessageViewTvLabel, ob1MessageViewTvTitle);
    }
    // For example, a missing guidelineTop stops the block with id still set to R.id.guidelineTop,
    // and the message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
