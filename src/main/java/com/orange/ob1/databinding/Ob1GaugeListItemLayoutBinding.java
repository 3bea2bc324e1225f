/*
 * Holds typed references to the views of the ob1_gauge_list_item_layout resource: three images,
 * four texts, a separator and a progress bar. Unlike a layout with its own root, inflate places
 * the resource's views straight into the given parent and then binds against that parent, so the
 * parent becomes the binding's root. bind checks nine ids in a fixed order and throws as soon as
 * one is missing. The resulting binding only holds the found views and carries no other state.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1GaugeListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ob1GaugeListItemIvChevron;

  @NonNull
  public final ImageView ob1GaugeListItemIvLeftDrawable;

  @NonNull
  public final ImageView ob1GaugeListItemIvStatus;

  @NonNull
  public final TextView ob1GaugeListItemTvComplement;

  @NonNull
  public final TextView ob1GaugeListItemTvDescription;

  @NonNull
  public final TextView ob1GaugeListItemTvDescriptionSecondary;

  @NonNull
  public final TextView ob1GaugeListItemTvTitle;

  @NonNull
  public final View ob1GaugeListItemVSeparator;

  @NonNull
  public final ProgressBar progressBar;

  private Ob1GaugeListItemLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ob1GaugeListItemIvChevron,
      @NonNull ImageView ob1GaugeListItemIvLeftDrawable,
      @NonNull ImageView ob1GaugeListItemIvStatus, @NonNull TextView ob1GaugeListItemTvComplement,
      @NonNull TextView ob1GaugeListItemTvDescription,
      @NonNull TextView ob1GaugeListItemTvDescriptionSecondary,
      @NonNull TextView ob1GaugeListItemTvTitle, @NonNull View ob1GaugeListItemVSeparator,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ob1GaugeListItemIvChevron = ob1GaugeListItemIvChevron;
    this.ob1GaugeListItemIvLeftDrawable = ob1GaugeListItemIvLeftDrawable;
    this.ob1GaugeListItemIvStatus = ob1GaugeListItemIvStatus;
    this.ob1GaugeListItemTvComplement = ob1GaugeListItemTvComplement;
    this.ob1GaugeListItemTvDescription = ob1GaugeListItemTvDescription;
    this.ob1GaugeListItemTvDescriptionSecondary = ob1GaugeListItemTvDescriptionSecondary;
    this.ob1GaugeListItemTvTitle = ob1GaugeListItemTvTitle;
    this.ob1GaugeListItemVSeparator = ob1GaugeListItemVSeparator;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a container: the resource is inflated with parent as root and attached at once, as
   * the two-argument LayoutInflater.inflate does when root is non-null, and the same parent is
   * then searched for the child views.
   */
  @NonNull
  public static Ob1GaugeListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null early with a NullPointerException whose message is just "parent", before the
    // inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ob1_gauge_list_item_layout, parent);
    // With a non-null root, inflate returns that root, so binding parent is binding the same view;
    // bind then searches it for the newly added children.
    return bind(parent);
  }

  @NonNull
  public static Ob1GaugeListItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so that the error path after the labelled block can
    // name it.
    int id;
    missingId: {
      id = R.id.ob1_gauge_list_item_iv_chevron;
      ImageView ob1GaugeListItemIvChevron = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemIvChevron == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_iv_left_drawable;
      ImageView ob1GaugeListItemIvLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemIvLeftDrawable == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_iv_status;
      ImageView ob1GaugeListItemIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemIvStatus == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_tv_complement;
      TextView ob1GaugeListItemTvComplement = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemTvComplement == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_tv_description;
      TextView ob1GaugeListItemTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_tv_description_secondary;
      TextView ob1GaugeListItemTvDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemTvDescriptionSecondary == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_tv_title;
      TextView ob1GaugeListItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_gauge_list_item_v_separator;
      View ob1GaugeListItemVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1GaugeListItemVSeparator == null) {
        break missingId;
      }

      // Looked up last, so a layout lacking both the separator and progressBar reports the
      // separator.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView here is the parent passed to
      // inflate, or whatever view a caller binds directly.
      return new Ob1GaugeListItemLayoutBinding(rootView, ob1GaugeListItemIvChevron,
          ob1GaugeListItemIvLeftDrawable, ob1GaugeListItemIvStatus,
          ob1GaugeListItemTvComplement, ob1GaugeListItemTvDescription,
          ob1GaugeListItemTvDescriptionSecondary, ob1GaugeListItemTvTitle,
          ob1GaugeListItemVSeparator, progressBar);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/progressBar, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
