/*
 * Binds the ob1_dialog_message_view layout: an action button, two image views, a nested
 * LinearLayout, a label and a title under a LinearLayout root. inflate produces the tree, and bind
 * checks the six ids in the order the fields are declared, stopping at the first absent one and
 * throwing with its resource name. The returned object holds fixed references, so a caller can set
 * texts, images and click handlers through its fields without further lookups.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1DialogMessageViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayout, so callers get the concrete container without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ob1DialogMvBtAction;

  @NonNull
  public final ImageView ob1DialogMvIvIcon;

  @NonNull
  public final ImageView ob1DialogMvIvNotch;

  /**
   * A descendant found by id, distinct from the root even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout ob1DialogMvLlContent;

  @NonNull
  public final TextView ob1DialogMvTvLabel;

  @NonNull
  public final TextView ob1DialogMvTvTitle;

  private Ob1DialogMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button ob1DialogMvBtAction, @NonNull ImageView ob1DialogMvIvIcon,
      @NonNull ImageView ob1DialogMvIvNotch, @NonNull LinearLayout ob1DialogMvLlContent,
      @NonNull TextView ob1DialogMvTvLabel, @NonNull TextView ob1DialogMvTvTitle) {
    this.rootView = rootView;
    this.ob1DialogMvBtAction = ob1DialogMvBtAction;
    this.ob1DialogMvIvIcon = ob1DialogMvIvIcon;
    this.ob1DialogMvIvNotch = ob1DialogMvIvNotch;
    this.ob1DialogMvLlContent = ob1DialogMvLlContent;
    this.ob1DialogMvTvLabel = ob1DialogMvTvLabel;
    this.ob1DialogMvTvTitle = ob1DialogMvTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1DialogMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from the inflater until something adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1DialogMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; otherwise parent is used only to
    // build LayoutParams.
    View root = inflater.inflate(R.layout.ob1_dialog_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1DialogMessageViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      // The six lookups run in sequence; with, for example, only the notch and the title missing,
      // bind stops at ob1_dialog_mv_iv_notch and the title is never checked.
      id = R.id.ob1_dialog_mv_bt_action;
      Button ob1DialogMvBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_dialog_mv_iv_icon;
      ImageView ob1DialogMvIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvIvIcon == null) {
        break missingId;
      }

      id = R.id.ob1_dialog_mv_iv_notch;
      ImageView ob1DialogMvIvNotch = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvIvNotch == null) {
        break missingId;
      }

      id = R.id.ob1_dialog_mv_ll_content;
      // findChildViewById searches below rootView, so this id must belong to an inner view; a root
      // carrying it would not be matched here.
      LinearLayout ob1DialogMvLlContent = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvLlContent == null) {
        break missingId;
      }

      id = R.id.ob1_dialog_mv_tv_label;
      TextView ob1DialogMvTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvTvLabel == null) {
        break missingId;
      }

      id = R.id.ob1_dialog_mv_tv_title;
      TextView ob1DialogMvTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1DialogMvTvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after
      // every lookup has passed.
      return new Ob1DialogMessageViewBinding((LinearLayout) rootView, ob1DialogMvBtAction,
          ob1DialogMvIvIcon, ob1DialogMvIvNotch, ob1DialogMvLlContent, ob1DialogMvTvLabel,
          ob1DialogMvTvTitle);
    }
    // getResourceName converts the int id to its package:type/entry name, so in the example above
    // the message ends in id/ob1_dialog_mv_iv_notch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
