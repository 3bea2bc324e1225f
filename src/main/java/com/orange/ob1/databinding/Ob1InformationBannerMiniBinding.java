/*
 * Binds the ob1_information_banner_mini resource to typed fields: a RelativeLayout root with an
 * Ob1LinkButton, an icon and two texts. The field names and the ids it looks up are the same as in
 * the full banner binding; only the inflated resource differs. inflate builds the tree and hands
 * the root to bind. bind returns a binding only when every required id resolves and otherwise
 * throws.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1InformationBannerMiniBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Ob1LinkButton ob1InformationBannerBtAction;

  @NonNull
  public final ImageView ob1InformationBannerIvIcon;

  /**
   * Set to the root itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout ob1InformationBannerLlMain;

  @NonNull
  public final TextView ob1InformationBannerTvLabel;

  @NonNull
  public final TextView ob1InformationBannerTvTitle;

  private Ob1InformationBannerMiniBinding(@NonNull RelativeLayout rootView,
      @NonNull Ob1LinkButton ob1InformationBannerBtAction,
      @NonNull ImageView ob1InformationBannerIvIcon,
      @NonNull RelativeLayout ob1InformationBannerLlMain,
      @NonNull TextView ob1InformationBannerTvLabel,
      @NonNull TextView ob1InformationBannerTvTitle) {
    this.rootView = rootView;
    this.ob1InformationBannerBtAction = ob1InformationBannerBtAction;
    this.ob1InformationBannerIvIcon = ob1InformationBannerIvIcon;
    this.ob1InformationBannerLlMain = ob1InformationBannerLlMain;
    this.ob1InformationBannerTvLabel = ob1InformationBannerTvLabel;
    this.ob1InformationBannerTvTitle = ob1InformationBannerTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1InformationBannerMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1InformationBannerMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ob1_information_banner_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1InformationBannerMiniBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the error path with id still set.
    missingId: {
      id = R.id.ob1_information_banner_bt_action;
      Ob1LinkButton ob1InformationBannerBtAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1InformationBannerBtAction == null) {
        break missingId;
      }

      id = R.id.ob1_information_banner_iv_icon;
      ImageView ob1InformationBannerIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ob1InformationBannerIvIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view error.
      RelativeLayout ob1InformationBannerLlMain = (RelativeLayout) rootView;

      id = R.id.ob1_information_banner_tv_label;
      TextView ob1InformationBannerTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (ob1InformationBannerTvLabel == null) {
        break missingId;
      }

      id = R.id.ob1_information_banner_tv_title;
      TextView ob1InformationBannerTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1InformationBannerTvTitle == null) {
        break missingId;
      }

      // Only reached once all four lookups found a view; the cast repeats the one used for the
      // main-layout field.
      return new Ob1InformationBannerMiniBinding((RelativeLayout) rootView,
          ob1InformationBannerBtAction, ob1InformationBannerIvIcon, ob1InformationBannerLlMain,
          ob1InformationBannerTvLabel, ob1InformationBannerTvTitle);
    }
    // For example, if the label is missing, id holds R.id.ob1_information_banner_tv_label and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
