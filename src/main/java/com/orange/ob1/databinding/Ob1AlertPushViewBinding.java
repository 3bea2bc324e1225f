/*
 * View binding for the ob1_alert_push_view layout, holding its chevron, icon, description and
 * custom title views. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id under the root and builds the binding only when every child is found. The first missing
 * child ends the lookups, and its resource name is reported in a NullPointerException.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1AlertPush;

public final class Ob1AlertPushViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ob1AlertPushIvChevron;

  @NonNull
  public final ImageView ob1AlertPushIvIcon;

  @NonNull
  public final ConstraintLayout ob1AlertPushLlMain;

  @NonNull
  public final TextView ob1AlertPushTvDescription;

  @NonNull
  public final Ob1AlertPush.Ob1AlertPushTitle ob1AlertPushTvTitle;

  private Ob1AlertPushViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ob1AlertPushIvChevron, @NonNull ImageView ob1AlertPushIvIcon,
      @NonNull ConstraintLayout ob1AlertPushLlMain, @NonNull TextView ob1AlertPushTvDescription,
      @NonNull Ob1AlertPush.Ob1AlertPushTitle ob1AlertPushTvTitle) {
    this.rootView = rootView;
    this.ob1AlertPushIvChevron = ob1AlertPushIvChevron;
    this.ob1AlertPushIvIcon = ob1AlertPushIvIcon;
    this.ob1AlertPushLlMain = ob1AlertPushLlMain;
    this.ob1AlertPushTvDescription = ob1AlertPushTvDescription;
    this.ob1AlertPushTvTitle = ob1AlertPushTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1AlertPushViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1AlertPushViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ob1_alert_push_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1AlertPushViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the variable names the view that
    // failed. The success path returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.ob1_alert_push_iv_chevron;
      ImageView ob1AlertPushIvChevron = ViewBindings.findChildViewById(rootView, id);
      if (ob1AlertPushIvChevron == null) {
        break missingId;
      }

      id = R.id.ob1_alert_push_iv_icon;
      ImageView ob1AlertPushIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1AlertPushIvIcon == null) {
        break missingId;
      }

      // The main layout is the root itself, cast rather than searched for.
      ConstraintLayout ob1AlertPushLlMain = (ConstraintLayout) rootView;

      id = R.id.ob1_alert_push_tv_description;
      TextView ob1AlertPushTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1AlertPushTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_alert_push_tv_title;
      // findChildViewById is generic, so the result is cast to the nested Ob1AlertPush title type.
      // A view with this id but a different class throws ClassCastException rather than failing
      // the null check.
      Ob1AlertPush.Ob1AlertPushTitle ob1AlertPushTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1AlertPushTvTitle == null) {
        break missingId;
      }

      return new Ob1AlertPushViewBinding((ConstraintLayout) rootView, ob1AlertPushIvChevron,
          ob1AlertPushIvIcon, ob1AlertPushLlMain, ob1AlertPushTvDescription, ob1AlertPushTvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
