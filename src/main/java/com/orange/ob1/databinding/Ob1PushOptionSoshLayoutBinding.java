/*
 * Collects the seven child views of the ob1_push_option_sosh_layout layout under a
 * ConstraintLayout root. Callers get a binding in one of two ways: from inflate, which inflates
 * the layout detached, optionally adds it to the given parent and then binds it, or from bind on
 * an existing view tree. bind looks up each id in this order: guide, arrow, image, text area,
 * inner text area, description, title. It stops at the first absent id with a NullPointerException
 * carrying that id's resource name, and builds the holder only when all seven views are present.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1PushOptionSoshLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, like both text area fields below; bind does not cast any of them, so any
   * view class with these ids is accepted.
   */
  public final View pushOptionGuide;

  public final ImageView pushOptionIvArrow;

  public final ImageView pushOptionIvImg;

  public final View pushOptionTextArea;

  public final View pushOptionTextAreaInside;

  public final TextView pushOptionTvDescription;

  public final TextView pushOptionTvTitle;

  private Ob1PushOptionSoshLayoutBinding(ConstraintLayout rootView,
      View pushOptionGuide, ImageView pushOptionIvArrow,
      ImageView pushOptionIvImg, View pushOptionTextArea,
      View pushOptionTextAreaInside, TextView pushOptionTvDescription,
      TextView pushOptionTvTitle) {
    this.rootView = rootView;
    this.pushOptionGuide = pushOptionGuide;
    this.pushOptionIvArrow = pushOptionIvArrow;
    this.pushOptionIvImg = pushOptionIvImg;
    this.pushOptionTextArea = pushOptionTextArea;
    this.pushOptionTextAreaInside = pushOptionTextAreaInside;
    this.pushOptionTvDescription = pushOptionTvDescription;
    this.pushOptionTvTitle = pushOptionTvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience overload with no parent. The root is left detached and gets no layout params
   * from a parent.
   */
  public static Ob1PushOptionSoshLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1PushOptionSoshLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root; the attach step is
    // done separately just below.
    View root = inflater.inflate(R.layout.ob1_push_option_sosh_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1PushOptionSoshLayoutBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.push_option_guide;
      // The three plain View lookups in this method skip the cast, so they fail only when the view
      // is absent.
      View pushOptionGuide = ViewBindings.findChildViewById(rootView, id);
      if (pushOptionGuide == null) {
        break missingId;
      }

      id = R.id.push_option_iv_arrow;
      ImageView pushOptionIvArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pushOptionIvArrow == null) {
        break missingId;
      }

      id = R.id.push_option_iv_img;
      ImageView pushOptionIvImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pushOptionIvImg == null) {
        break missingId;
      }

      id = R.id.push_option_text_area;
      View pushOptionTextArea = ViewBindings.findChildViewById(rootView, id);
      if (pushOptionTextArea == null) {
        break missingId;
      }

      id = R.id.push_option_text_area_inside;
      View pushOptionTextAreaInside = ViewBindings.findChildViewById(rootView, id);
      if (pushOptionTextAreaInside == null) {
        break missingId;
      }

      id = R.id.push_option_tv_description;
      TextView pushOptionTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pushOptionTvDescription == null) {
        break missingId;
      }

      id = R.id.push_option_tv_title;
      TextView pushOptionTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pushOptionTvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new Ob1PushOptionSoshLayoutBinding((ConstraintLayout) rootView, pushOptionGuide, pushOptionIvArrow, pushOptionIvImg, pushOptionTextArea, pushOptionTextAreaInside, pushOptionTvDescription, pushOptionTvTitle);
    }
    // For example, if the arrow is absent, id still holds push_option_iv_arrow, the message names
    // that resource, and the five later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
