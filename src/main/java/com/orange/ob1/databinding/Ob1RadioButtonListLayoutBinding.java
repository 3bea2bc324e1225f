/*
 * Binds the five views of the ob1_radio_button_list_layout layout, which is inflated directly into
 * a parent supplied by the caller instead of under a root of its own. inflate requires a non-null
 * parent, inflates the layout into it, and then binds the parent itself, so getRoot returns that
 * parent. bind finds the radio button, description, right image, title and separator by id in that
 * order. It throws a NullPointerException naming the first one that is absent.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1RadioButtonListLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View; bind stores whatever container it is given without a cast.
   */
  private final View rootView;

  public final RadioButton ob1RadioButtonListRb;

  public final TextView ob1RadioButtonListTvDescription;

  public final ImageView ob1RadioButtonListTvImageRight;

  public final TextView ob1RadioButtonListTvTitle;

  public final View ob1RadioButtonListVSeparator;

  private Ob1RadioButtonListLayoutBinding(View rootView,
      RadioButton ob1RadioButtonListRb,
      TextView ob1RadioButtonListTvDescription,
      ImageView ob1RadioButtonListTvImageRight, TextView ob1RadioButtonListTvTitle,
      View ob1RadioButtonListVSeparator) {
    this.rootView = rootView;
    this.ob1RadioButtonListRb = ob1RadioButtonListRb;
    this.ob1RadioButtonListTvDescription = ob1RadioButtonListTvDescription;
    this.ob1RadioButtonListTvImageRight = ob1RadioButtonListTvImageRight;
    this.ob1RadioButtonListTvTitle = ob1RadioButtonListTvTitle;
    this.ob1RadioButtonListVSeparator = ob1RadioButtonListVSeparator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static Ob1RadioButtonListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked up front because the two-argument inflate below adds the inflated views to parent,
    // and the binding then uses parent as its root. A null parent stops here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the views to it, so the return
    // value is not needed.
    inflater.inflate(R.layout.ob1_radio_button_list_layout, parent);
    // Binds the parent rather than a new root, so getRoot returns parent. A view already in parent
    // with one of these ids can be found in place of the newly inflated one.
    return bind(parent);
  }

  public static Ob1RadioButtonListLayoutBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.ob1_radio_button_list_rb;
      RadioButton ob1RadioButtonListRb = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (ob1RadioButtonListRb == null) {
        break missingId;
      }

      id = R.id.ob1_radio_button_list_tv_description;
      TextView ob1RadioButtonListTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RadioButtonListTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_radio_button_list_tv_image_right;
      ImageView ob1RadioButtonListTvImageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RadioButtonListTvImageRight == null) {
        break missingId;
      }

      id = R.id.ob1_radio_button_list_tv_title;
      TextView ob1RadioButtonListTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1RadioButtonListTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_radio_button_list_v_separator;
      // Not cast, so any view class is accepted for the separator.
      View ob1RadioButtonListVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1RadioButtonListVSeparator == null) {
        break missingId;
      }

      // rootView is stored as it was received; unlike the lookups, it has no type requirement.
      return new Ob1RadioButtonListLayoutBinding(rootView, ob1RadioButtonListRb,
          ob1RadioButtonListTvDescription, ob1RadioButtonListTvImageRight, ob1RadioButtonListTvTitle,
          ob1RadioButtonListVSeparator);
    }
    // Reached only by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
