/*
 * Gathers the views of the ob1_relational_push_view layout, whose root is a ConstraintLayout, into
 * one holder. The holder contains a bottom barrier, two guidelines, a chevron image and an icon
 * image, three pairs of bullet and label texts, and a title of the nested
 * Ob1RelationalPush.Ob1RelationalPushTitle type. inflate inflates the layout without attaching it,
 * adds it to the parent on request, and passes it to bind. bind resolves twelve ids in a fixed
 * order and reuses the root as the main container instead of looking it up. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1RelationalPush;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1RelationalPushViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrierBottom;

  public final Guideline guidelineBottom;

  public final Guideline guidelineTop;

  public final ImageView ob1ListItemIvChevron;

  public final ImageView ob1RelationalPushIvIcon;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  public final ConstraintLayout ob1RelationalPushLlMain;

  public final TextView ob1RelationalPushTvFirstBullet;

  public final TextView ob1RelationalPushTvFirstLabel;

  public final TextView ob1RelationalPushTvSecondBullet;

  public final TextView ob1RelationalPushTvSecondLabel;

  public final TextView ob1RelationalPushTvThirdBullet;

  public final TextView ob1RelationalPushTvThirdLabel;

  /**
   * Typed with the nested title class, so the view under this id must be of that class or bind
   * fails with ClassCastException.
   */
  public final Ob1RelationalPush.Ob1RelationalPushTitle ob1RelationalPushTvTitle;

  private Ob1RelationalPushViewBinding(ConstraintLayout rootView,
      Barrier barrierBottom, Guideline guidelineBottom,
      Guideline guidelineTop, ImageView ob1ListItemIvChevron,
      ImageView ob1RelationalPushIvIcon,
      ConstraintLayout ob1RelationalPushLlMain,
      TextView ob1RelationalPushTvFirstBullet,
      TextView ob1RelationalPushTvFirstLabel,
      TextView ob1RelationalPushTvSecondBullet,
      TextView ob1RelationalPushTvSecondLabel,
      TextView ob1RelationalPushTvThirdBullet,
      TextView ob1RelationalPushTvThirdLabel,
      Ob1RelationalPush.Ob1RelationalPushTitle ob1RelationalPushTvTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.ob1ListItemIvChevron = ob1ListItemIvChevron;
    this.ob1RelationalPushIvIcon = ob1RelationalPushIvIcon;
    this.ob1RelationalPushLlMain = ob1RelationalPushLlMain;
    this.ob1RelationalPushTvFirstBullet = ob1RelationalPushTvFirstBullet;
    this.ob1RelationalPushTvFirstLabel = ob1RelationalPushTvFirstLabel;
    this.ob1RelationalPushTvSecondBullet = ob1RelationalPushTvSecondBullet;
    this.ob1RelationalPushTvSecondLabel = ob1RelationalPushTvSecondLabel;
    this.ob1RelationalPushTvThirdBullet = ob1RelationalPushTvThirdBullet;
    this.ob1RelationalPushTvThirdLabel = ob1RelationalPushTvThirdLabel;
    this.ob1RelationalPushTvTitle = ob1RelationalPushTvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static Ob1RelationalPushViewBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  public static Ob1RelationalPushViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, not the parent; the
    // parent, if any, only shapes the layout params.
    View root = inflater.inflate(R.layout.ob1_relational_push_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent together with attachToParent true fails on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1RelationalPushViewBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.barrierBottom;
      // Each cast in this block assumes the layout declares that class for the id. A different
      // class throws ClassCastException instead of the missing-id error.
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_iv_chevron;
      ImageView ob1ListItemIvChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemIvChevron == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_iv_icon;
      ImageView ob1RelationalPushIvIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushIvIcon == null) {
        break missingId;
      }

      // There is no lookup and no null check for the main container, since it is the root. The
      // cast fails with ClassCastException before the bullet lookups run if the root is not a
      // ConstraintLayout.
      ConstraintLayout ob1RelationalPushLlMain = (ConstraintLayout) rootView;

      id = R.id.ob1_relational_push_tv_first_bullet;
      // The bullet and label views are looked up in pairs (first, second, third), with each bullet
      // before its label.
      TextView ob1RelationalPushTvFirstBullet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvFirstBullet == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_first_label;
      TextView ob1RelationalPushTvFirstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvFirstLabel == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_second_bullet;
      TextView ob1RelationalPushTvSecondBullet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvSecondBullet == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_second_label;
      TextView ob1RelationalPushTvSecondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvSecondLabel == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_third_bullet;
      TextView ob1RelationalPushTvThirdBullet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvThirdBullet == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_third_label;
      TextView ob1RelationalPushTvThirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvThirdLabel == null) {
        break missingId;
      }

      id = R.id.ob1_relational_push_tv_title;
      // This cast requires the exact nested title type or a subclass of it. A plain TextView under
      // this id would fail here even though the lookup found it.
      Ob1RelationalPush.Ob1RelationalPushTitle ob1RelationalPushTvTitle = (Ob1RelationalPush.Ob1RelationalPushTitle) ViewBindings.findChildViewById(rootView, id);
      if (ob1RelationalPushTvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already cast for the
      // main container.
      return new Ob1RelationalPushViewBinding((ConstraintLayout) rootView, barrierBottom,
          guidelineBottom, guidelineTop, ob1ListItemIvChevron, ob1RelationalPushIvIcon,
          ob1RelationalPushLlMain, ob1RelationalPushTvFirstBullet, ob1RelationalPushTvFirstLabel,
          ob1RelationalPushTvSecondBullet, ob1RelationalPushTvSecondLabel,
          ob1RelationalPushTvThirdBullet, ob1RelationalPushTvThirdLabel, ob1RelationalPushTvTitle);
    }
    // For example, if the second label is absent, id still holds
    // ob1_relational_push_tv_second_label, the message names it, and the third pair and the title
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
