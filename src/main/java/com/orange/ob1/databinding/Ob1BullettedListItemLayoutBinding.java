/*
 * View binding for the ob1_bulletted_list_item_layout layout: a ConstraintLayout root with a
 * bullet text and a content text. The root is exposed twice, as the root and as
 * ob1BulletedListItemLlMain. bind casts the root, then looks up the two text views by id under it.
 * It throws a NullPointerException naming the first one that is missing.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1BullettedListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ob1BulletedListItemLlMain;

  @NonNull
  public final TextView ob1BulletedListItemTvBullet;

  @NonNull
  public final TextView ob1BulletedListItemTvContent;

  private Ob1BullettedListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ob1BulletedListItemLlMain,
      @NonNull TextView ob1BulletedListItemTvBullet,
      @NonNull TextView ob1BulletedListItemTvContent) {
    this.rootView = rootView;
    this.ob1BulletedListItemLlMain = ob1BulletedListItemLlMain;
    this.ob1BulletedListItemTvBullet = ob1BulletedListItemTvBullet;
    this.ob1BulletedListItemTvContent = ob1BulletedListItemTvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1BullettedListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1BullettedListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below performs the optional attach and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_bulletted_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1BullettedListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The main layout is the root itself, so a root of another class throws ClassCastException
      // before any child lookup.
      ConstraintLayout ob1BulletedListItemLlMain = (ConstraintLayout) rootView;

      // The bullet is searched for before the content, so it is the one reported when both are
      // missing.
      id = R.id.ob1_bulleted_list_item_tv_bullet;
      TextView ob1BulletedListItemTvBullet = ViewBindings.findChildViewById(rootView, id);
      if (ob1BulletedListItemTvBullet == null) {
        break missingId;
      }

      id = R.id.ob1_bulleted_list_item_tv_content;
      // Both children must be TextViews; findChildViewById returns the found view cast to the
      // declared type.
      TextView ob1BulletedListItemTvContent = ViewBindings.findChildViewById(rootView, id);
      if (ob1BulletedListItemTvContent == null) {
        break missingId;
      }

      return new Ob1BullettedListItemLayoutBinding((ConstraintLayout) rootView,
          ob1BulletedListItemLlMain, ob1BulletedListItemTvBullet, ob1BulletedListItemTvContent);
    }
    // Only a break reaches this line, so id is the lookup that returned null, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
