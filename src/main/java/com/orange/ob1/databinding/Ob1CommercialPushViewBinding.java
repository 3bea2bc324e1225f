/*
 * Binds the ob1_commercial_push_view layout: an action button, an icon, a label and a title inside
 * a ConstraintLayout. inflate builds the tree and passes its root to bind, which looks up four
 * children by id in a fixed order and throws, naming the first one that is missing. The
 * ob1CommercialPushLlMain field is not looked up; it is the root itself, so it and getRoot always
 * refer to the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1CommercialPushViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ob1CommercialPushBtAction;

  @NonNull
  public final ImageView ob1CommercialPushIvIcon;

  /**
   * Same object as rootView, so changing its layout parameters or visibility affects the whole
   * inflated view.
   */
  @NonNull
  public final ConstraintLayout ob1CommercialPushLlMain;

  @NonNull
  public final TextView ob1CommercialPushTvLabel;

  @NonNull
  public final TextView ob1CommercialPushTvTitle;

  private Ob1CommercialPushViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ob1CommercialPushBtAction, @NonNull ImageView ob1CommercialPushIvIcon,
      @NonNull ConstraintLayout ob1CommercialPushLlMain, @NonNull TextView ob1CommercialPushTvLabel,
      @NonNull TextView ob1CommercialPushTvTitle) {
    this.rootView = rootView;
    this.ob1CommercialPushBtAction = ob1CommercialPushBtAction;
    this.ob1CommercialPushIvIcon = ob1CommercialPushIvIcon;
    this.ob1CommercialPushLlMain = ob1CommercialPushLlMain;
    this.ob1CommercialPushTvLabel = ob1CommercialPushTvLabel;
    this.ob1CommercialPushTvTitle = ob1CommercialPushTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1CommercialPushViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1CommercialPushViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies LayoutParams; addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.ob1_commercial_push_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1CommercialPushViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.ob1_commercial_push_bt_action;
      // First of four lookups; with the action button and the label both absent, the message names
      // ob1_commercial_push_bt_action.
      Button ob1CommercialPushBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1CommercialPushBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_commercial_push_iv_icon;
      ImageView ob1CommercialPushIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1CommercialPushIvIcon == null) {
        break missingId;
      }

      // No id is assigned for this step, so it can never be the id named in the exception; if the
      // root is not a ConstraintLayout, the cast throws ClassCastException here instead.
      ConstraintLayout ob1CommercialPushLlMain = (ConstraintLayout) rootView;

      id = R.id.ob1_commercial_push_tv_label;
      // Reached only when the button and the icon exist, so the label is reported only when it is
      // the first absent view.
      TextView ob1CommercialPushTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1CommercialPushTvLabel == null) {
        break missingId;
      }

      id = R.id.ob1_commercial_push_tv_title;
      TextView ob1CommercialPushTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1CommercialPushTvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, and both casts yield the same
      // reference, which is passed in two argument positions.
      return new Ob1CommercialPushViewBinding((ConstraintLayout) rootView,
          ob1CommercialPushBtAction, ob1CommercialPushIvIcon, ob1CommercialPushLlMain,
          ob1CommercialPushTvLabel, ob1CommercialPushTvTitle);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing title gives a
    // message ending in id/ob1_commercial_push_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
