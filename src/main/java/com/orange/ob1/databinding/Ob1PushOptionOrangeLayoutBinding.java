/*
 * Binds the four child views of the ob1_push_option_orange_layout layout, which has a
 * ConstraintLayout root, to final fields. inflate creates the root detached, adds it to a parent
 * on request, and passes it to bind. bind resolves the image, text area, description and title by
 * id in that order. It throws a NullPointerException naming the first of them that is absent.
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

public final class Ob1PushOptionOrangeLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView pushOptionIvImg;

  /**
   * Kept as a plain View, so bind accepts any view class under this id without a cast.
   */
  public final View pushOptionTextArea;

  public final TextView pushOptionTvDescription;

  public final TextView pushOptionTvTitle;

  private Ob1PushOptionOrangeLayoutBinding(ConstraintLayout rootView,
      ImageView pushOptionIvImg, View pushOptionTextArea,
      TextView pushOptionTvDescription, TextView pushOptionTvTitle) {
    this.rootView = rootView;
    this.pushOptionIvImg = pushOptionIvImg;
    this.pushOptionTextArea = pushOptionTextArea;
    this.pushOptionTvDescription = pushOptionTvDescription;
    this.pushOptionTvTitle = pushOptionTvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static Ob1PushOptionOrangeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1PushOptionOrangeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, and the parent only
    // supplies layout params. Adding the root afterwards means the same view is bound whether or
    // not it is attached.
    View root = inflater.inflate(R.layout.ob1_push_option_orange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1PushOptionOrangeLayoutBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.push_option_iv_img;
      ImageView pushOptionIvImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pushOptionIvImg == null) {
        break missingId;
      }

      id = R.id.push_option_text_area;
      // There is no cast here, so this lookup can fail only because the view is absent, not
      // because of its type.
      View pushOptionTextArea = ViewBindings.findChildViewById(rootView, id);
      if (pushOptionTextArea == null) {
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

      // The root itself is cast to ConstraintLayout. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new Ob1PushOptionOrangeLayoutBinding((ConstraintLayout) rootView, pushOptionIvImg,
          pushOptionTextArea, pushOptionTvDescription, pushOptionTvTitle);
    }
    // id holds the last id tried. For example, a missing description yields a message naming
    // push_option_tv_description, and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
