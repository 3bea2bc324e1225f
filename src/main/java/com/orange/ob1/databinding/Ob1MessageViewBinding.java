/*
 * Holds references to the message view layout: a ConstraintLayout root with a bottom barrier, top
 * and bottom guidelines, an action button, an icon and two text views. inflate creates the layout
 * and optionally attaches it to a parent, then passes it to bind. bind looks up each child by id
 * in a fixed order, casts the root, and builds the binding only if everything was found. Otherwise
 * it throws, naming the first view it could not find.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1MessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and guidelines are held like any other view, so the layout must keep their ids or bind
   * fails.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Button ob1MessageViewBtAction;

  @NonNull
  public final ImageView ob1MessageViewIvIcon;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout ob1MessageViewLlMain;

  @NonNull
  public final TextView ob1MessageViewTvLabel;

  @NonNull
  public final TextView ob1MessageViewTvTitle;

  private Ob1MessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull Button ob1MessageViewBtAction,
      @NonNull ImageView ob1MessageViewIvIcon,
      @NonNull ConstraintLayout ob1MessageViewLlMain, @NonNull TextView ob1MessageViewTvLabel,
      @NonNull TextView ob1MessageViewTvTitle) {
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

  /**
   * Inflates without a parent, so nothing is attached and no parent layout parameters are applied.
   */
  @NonNull
  public static Ob1MessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below with addView rather than by the inflater, so the value bound is
    // always the inflated layout itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups start with the barrier and guidelines, so a layout lacking one of them fails
    // before the button or text views are checked. For example, a missing top guideline leaves id
    // at R.id.guidelineTop.
    missingId: {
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
      Button ob1MessageViewBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_message_view_iv_icon;
      ImageView ob1MessageViewIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageViewIvIcon == null) {
        break missingId;
      }

      // Cast rather than lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException once the first five children were found.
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

      return new Ob1MessageViewBinding((ConstraintLayout) rootView, barrierBottom, guidelineBottom,
          guidelineTop, ob1MessageViewBtAction, ob1MessageViewIvIcon, ob1MessageViewLlMain,
          ob1MessageViewTvLabel, ob1MessageViewTvTitle);
    }
    // Only reached through a break, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
