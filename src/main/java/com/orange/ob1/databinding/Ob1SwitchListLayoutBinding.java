/*
 * Binds the ob1_switch_list_layout views, which are added directly into a caller-supplied parent,
 * so the binding's root is that parent rather than a view from the layout. inflate requires a
 * parent, inflates into it, then calls bind on the parent. bind looks up six children in a fixed
 * order: loading bar, switch, description, title, separator and text layout. It builds the binding
 * only when all six are found, and otherwise throws naming the first id it could not find.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1SwitchListLayoutBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it is whatever parent the caller passed.
   */
  private final View rootView;

  public final ProgressBar ob1SwitchListPbLoading;

  public final Ob1Switch ob1SwitchListSw;

  public final TextView ob1SwitchListTvDescription;

  public final TextView ob1SwitchListTvTitle;

  public final View ob1SwitchListVSeparator;

  public final LinearLayout textLayout;

  private Ob1SwitchListLayoutBinding(View rootView,
      ProgressBar ob1SwitchListPbLoading, Ob1Switch ob1SwitchListSw,
      TextView ob1SwitchListTvDescription, TextView ob1SwitchListTvTitle,
      View ob1SwitchListVSeparator, LinearLayout textLayout) {
    this.rootView = rootView;
    this.ob1SwitchListPbLoading = ob1SwitchListPbLoading;
    this.ob1SwitchListSw = ob1SwitchListSw;
    this.ob1SwitchListTvDescription = ob1SwitchListTvDescription;
    this.ob1SwitchListTvTitle = ob1SwitchListTvTitle;
    this.ob1SwitchListVSeparator = ob1SwitchListVSeparator;
    this.textLayout = textLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload: the views exist only inside a parent, so a null parent is
   * rejected here.
   */
  public static Ob1SwitchListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent; its
    // return value is ignored because bind searches from the parent.
    inflater.inflate(R.layout.ob1_switch_list_layout, parent);
    // Binding the parent means that, if the parent already holds another view with one of these
    // ids, the first match found among its children is used.
    return bind(parent);
  }

  public static Ob1SwitchListLayoutBinding bind(View rootView) {
    // id always holds the lookup in progress, so a break reports the first missing child in the
    // order listed in the constructor.
    int id;
    missingId: {
      id = R.id.ob1_switch_list_pb_loading;
      ProgressBar ob1SwitchListPbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (ob1SwitchListPbLoading == null) {
        break missingId;
      }

      id = R.id.ob1_switch_list_sw;
      Ob1Switch ob1SwitchListSw = (Ob1Switch) ViewBindings.findChildViewById(rootView, id);
      if (ob1SwitchListSw == null) {
        break missingId;
      }

      id = R.id.ob1_switch_list_tv_description;
      TextView ob1SwitchListTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1SwitchListTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_switch_list_tv_title;
      TextView ob1SwitchListTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1SwitchListTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_switch_list_v_separator;
      // The separator is kept as a plain View, so no cast is needed and any view class with this
      // id is accepted.
      View ob1SwitchListVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1SwitchListVSeparator == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View passed to bind is accepted as the root once all six
      // children are found.
      return new Ob1SwitchListLayoutBinding(rootView, ob1SwitchListPbLoading, ob1SwitchListSw,
          ob1SwitchListTvDescription, ob1SwitchListTvTitle, ob1SwitchListVSeparator, textLayout);
    }
    // Example: if only the title is missing, the four earlier lookups succeed and id equals
    // R.id.ob1_switch_list_tv_title when the break runs, so its resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
