/*
 * Holds references to the contact message layout's views: a top container, two images and five
 * text views, plus the ConstraintLayout root. The inflate overloads create the layout, optionally
 * attach it, and pass it to bind. bind looks each required child up by id in a fixed order and
 * throws on the first one it cannot find. The root is exposed twice, through getRoot and as a
 * public field, both pointing at the same object.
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

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1MessageContactBinding implements ViewBinding {
  /**
   * The inflated top-level view; bind casts it to ConstraintLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ob1MessageContactClTop;

  @NonNull
  public final ImageView ob1MessageContactIvMain;

  @NonNull
  public final ImageView ob1MessageContactIvTopStart;

  /**
   * Same object as rootView, taken by casting the root instead of by a child lookup.
   */
  @NonNull
  public final ConstraintLayout ob1MessageContactRoot;

  @NonNull
  public final TextView ob1MessageContactTvBody;

  @NonNull
  public final TextView ob1MessageContactTvFooter;

  @NonNull
  public final TextView ob1MessageContactTvMain;

  @NonNull
  public final TextView ob1MessageContactTvSub;

  @NonNull
  public final TextView ob1MessageContactTvSub1;

  private Ob1MessageContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ob1MessageContactClTop, @NonNull ImageView ob1MessageContactIvMain,
      @NonNull ImageView ob1MessageContactIvTopStart,
      @NonNull ConstraintLayout ob1MessageContactRoot, @NonNull TextView ob1MessageContactTvBody,
      @NonNull TextView ob1MessageContactTvFooter, @NonNull TextView ob1MessageContactTvMain,
      @NonNull TextView ob1MessageContactTvSub, @NonNull TextView ob1MessageContactTvSub1) {
    this.rootView = rootView;
    this.ob1MessageContactClTop = ob1MessageContactClTop;
    this.ob1MessageContactIvMain = ob1MessageContactIvMain;
    this.ob1MessageContactIvTopStart = ob1MessageContactIvTopStart;
    this.ob1MessageContactRoot = ob1MessageContactRoot;
    this.ob1MessageContactTvBody = ob1MessageContactTvBody;
    this.ob1MessageContactTvFooter = ob1MessageContactTvFooter;
    this.ob1MessageContactTvMain = ob1MessageContactTvMain;
    this.ob1MessageContactTvSub = ob1MessageContactTvSub;
    this.ob1MessageContactTvSub1 = ob1MessageContactTvSub1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static Ob1MessageContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachment is always false here and is handled by the explicit addView below. The inflated
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.ob1_message_contact, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageContactBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, and the code after the
    // block turns it into the exception message. For example, a missing footer text leaves id at
    // R.id.ob1_message_contact_tv_footer.
    missingId: {
      id = R.id.ob1_message_contact_cl_top;
      ConstraintLayout ob1MessageContactClTop = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactClTop == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_iv_main;
      ImageView ob1MessageContactIvMain = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactIvMain == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_iv_top_start;
      ImageView ob1MessageContactIvTopStart = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactIvTopStart == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, which throws ClassCastException if it is not a
      // ConstraintLayout. Because this comes after the first three lookups, a missing top
      // container or image is reported before a wrong root type.
      ConstraintLayout ob1MessageContactRoot = (ConstraintLayout) rootView;

      id = R.id.ob1_message_contact_tv_body;
      TextView ob1MessageContactTvBody = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactTvBody == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_tv_footer;
      TextView ob1MessageContactTvFooter = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactTvFooter == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_tv_main;
      TextView ob1MessageContactTvMain = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactTvMain == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_tv_sub;
      TextView ob1MessageContactTvSub = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactTvSub == null) {
        break missingId;
      }

      id = R.id.ob1_message_contact_tv_sub1;
      TextView ob1MessageContactTvSub1 = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageContactTvSub1 == null) {
        break missingId;
      }

      return new Ob1MessageContactBinding((ConstraintLayout) rootView, ob1MessageContactClTop,
          ob1MessageContactIvMain, ob1MessageContactIvTopStart, ob1MessageContactRoot,
          ob1MessageContactTvBody, ob1MessageContactTvFooter, ob1MessageContactTvMain,
          ob1MessageContactTvSub, ob1MessageContactTvSub1);
    }
    // Reached only by a break, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
