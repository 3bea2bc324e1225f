/*
 * Binds the views of ob1_list_item_expandable_layout: a chevron and a left image, a title, a
 * description and a separator. The layout is inflated directly into a caller-supplied parent,
 * which then serves as the binding's root, so there is no detached inflate variant. bind looks up
 * the five ids in a fixed order and throws on the first one it cannot find. A successful binding
 * keeps just these references.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1ListItemExpandableLayoutBinding implements ViewBinding {
  /**
   * A plain View because it is the parent given to inflate or the view given to bind, not a typed
   * root of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ob1ListItemExpandableIvChevron;

  @NonNull
  public final ImageView ob1ListItemExpandableIvLeftDrawable;

  @NonNull
  public final TextView ob1ListItemExpandableTvDescription;

  @NonNull
  public final TextView ob1ListItemExpandableTvTitle;

  @NonNull
  public final View ob1ListItemExpandableVSeparator;

  private Ob1ListItemExpandableLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ob1ListItemExpandableIvChevron,
      @NonNull ImageView ob1ListItemExpandableIvLeftDrawable,
      @NonNull TextView ob1ListItemExpandableTvDescription,
      @NonNull TextView ob1ListItemExpandableTvTitle, @NonNull View ob1ListItemExpandableVSeparator) {
    this.rootView = rootView;
    this.ob1ListItemExpandableIvChevron = ob1ListItemExpandableIvChevron;
    this.ob1ListItemExpandableIvLeftDrawable = ob1ListItemExpandableIvLeftDrawable;
    this.ob1ListItemExpandableTvDescription = ob1ListItemExpandableTvDescription;
    this.ob1ListItemExpandableTvTitle = ob1ListItemExpandableTvTitle;
    this.ob1ListItemExpandableVSeparator = ob1ListItemExpandableVSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are added to parent immediately, so each call adds another set of children; the same
   * parent is then searched for them.
   */
  @NonNull
  public static Ob1ListItemExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with a NullPointerException naming "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ob1_list_item_expandable_layout, parent);
    // bind runs on parent, since that is where the inflated children now live.
    return bind(parent);
  }

  @NonNull
  public static Ob1ListItemExpandableLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved so the failure path can report it.
    int id;
    missingId: {
      id = R.id.ob1_list_item_expandable_iv_chevron;
      ImageView ob1ListItemExpandableIvChevron = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemExpandableIvChevron == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_expandable_iv_left_drawable;
      ImageView ob1ListItemExpandableIvLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemExpandableIvLeftDrawable == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_expandable_tv_description;
      TextView ob1ListItemExpandableTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemExpandableTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_expandable_tv_title;
      TextView ob1ListItemExpandableTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemExpandableTvTitle == null) {
        break missingId;
      }

      // The separator is the last required view; if only it is missing, the message names
      // ob1_list_item_expandable_v_separator.
      id = R.id.ob1_list_item_expandable_v_separator;
      View ob1ListItemExpandableVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemExpandableVSeparator == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new Ob1ListItemExpandableLayoutBinding(rootView, ob1ListItemExpandableIvChevron,
          ob1ListItemExpandableIvLeftDrawable, ob1ListItemExpandableTvDescription,
          ob1ListItemExpandableTvTitle, ob1ListItemExpandableVSeparator);
    }
    // Converts the failed numeric id to its resource name so the exception message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
