/*
 * Holds direct references to the twelve views of the list-item layout so callers can reach them
 * without repeated lookups. inflate adds the layout's content straight into a caller-supplied
 * parent and then binds that parent, so the parent itself becomes the root returned by getRoot.
 * bind walks the required ids in a fixed order, stops at the first one it cannot find and reports
 * it by resource name. Only when every view is found does it call the private constructor, which
 * just stores the references.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1ListItemLayoutBinding implements ViewBinding {
  /**
   * The container the views were found under; for an instance built by inflate this is the parent
   * that was passed in, not a view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ob1ListItemIvChevron;

  @NonNull
  public final ImageView ob1ListItemIvLeftDrawable;

  @NonNull
  public final ImageView ob1ListItemIvLevel;

  @NonNull
  public final ImageView ob1ListItemIvStatus;

  @NonNull
  public final LinearLayout ob1ListItemLlTexts;

  @NonNull
  public final ProgressBar ob1ListItemPbLoading;

  @NonNull
  public final TextView ob1ListItemTvComplement;

  @NonNull
  public final TextView ob1ListItemTvDescription;

  @NonNull
  public final TextView ob1ListItemTvDescriptionSecondary;

  @NonNull
  public final TextView ob1ListItemTvPrice;

  @NonNull
  public final TextView ob1ListItemTvTitle;

  @NonNull
  public final View ob1ListItemVSeparator;

  /**
   * Private so that instances come only from bind, which has already checked every reference it
   * passes here.
   */
  private Ob1ListItemLayoutBinding(@NonNull View rootView, @NonNull ImageView ob1ListItemIvChevron,
      @NonNull ImageView ob1ListItemIvLeftDrawable, @NonNull ImageView ob1ListItemIvLevel,
      @NonNull ImageView ob1ListItemIvStatus, @NonNull LinearLayout ob1ListItemLlTexts,
      @NonNull ProgressBar ob1ListItemPbLoading, @NonNull TextView ob1ListItemTvComplement,
      @NonNull TextView ob1ListItemTvDescription, @NonNull TextView ob1ListItemTvDescriptionSecondary,
      @NonNull TextView ob1ListItemTvPrice, @NonNull TextView ob1ListItemTvTitle,
      @NonNull View ob1ListItemVSeparator) {
    this.rootView = rootView;
    this.ob1ListItemIvChevron = ob1ListItemIvChevron;
    this.ob1ListItemIvLeftDrawable = ob1ListItemIvLeftDrawable;
    this.ob1ListItemIvLevel = ob1ListItemIvLevel;
    this.ob1ListItemIvStatus = ob1ListItemIvStatus;
    this.ob1ListItemLlTexts = ob1ListItemLlTexts;
    this.ob1ListItemPbLoading = ob1ListItemPbLoading;
    this.ob1ListItemTvComplement = ob1ListItemTvComplement;
    this.ob1ListItemTvDescription = ob1ListItemTvDescription;
    this.ob1ListItemTvDescriptionSecondary = ob1ListItemTvDescriptionSecondary;
    this.ob1ListItemTvPrice = ob1ListItemTvPrice;
    this.ob1ListItemTvTitle = ob1ListItemTvTitle;
    this.ob1ListItemVSeparator = ob1ListItemVSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes a required parent and no attach flag: LayoutInflater.inflate(int, ViewGroup) with a
   * non-null parent attaches the inflated content to it, and the binding is then built from that
   * parent.
   */
  @NonNull
  public static Ob1ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a named
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ob1_list_item_layout, parent);
    // The parent is the root the inflated views were attached under, so it is what gets searched.
    return bind(parent);
  }

  @NonNull
  public static Ob1ListItemLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // Labelled block used as a single exit for every failed lookup: each null breaks out to the
    // throw below, while full success returns from inside the block. For example, if the chevron
    // and left drawable are found but the level icon is not, id is left at
    // R.id.ob1_list_item_iv_level and the exception names that resource.
    missingId: {
      id = R.id.ob1_list_item_iv_chevron;
      ImageView ob1ListItemIvChevron = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemIvChevron == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_iv_left_drawable;
      ImageView ob1ListItemIvLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemIvLeftDrawable == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_iv_level;
      ImageView ob1ListItemIvLevel = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemIvLevel == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_iv_status;
      ImageView ob1ListItemIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemIvStatus == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_ll_texts;
      LinearLayout ob1ListItemLlTexts = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemLlTexts == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_pb_loading;
      ProgressBar ob1ListItemPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemPbLoading == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_tv_complement;
      TextView ob1ListItemTvComplement = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemTvComplement == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_tv_description;
      TextView ob1ListItemTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemTvDescription == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_tv_description_secondary;
      TextView ob1ListItemTvDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemTvDescriptionSecondary == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_tv_price;
      TextView ob1ListItemTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemTvPrice == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_tv_title;
      TextView ob1ListItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_list_item_v_separator;
      View ob1ListItemVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ob1ListItemVSeparator == null) {
        break missingId;
      }

      return new Ob1ListItemLayoutBinding(rootView, ob1ListItemIvChevron, ob1ListItemIvLeftDrawable,
          ob1ListItemIvLevel, ob1ListItemIvStatus, ob1ListItemLlTexts, ob1ListItemPbLoading,
          ob1ListItemTvComplement, ob1ListItemTvDescription, ob1ListItemTvDescriptionSecondary,
          ob1ListItemTvPrice, ob1ListItemTvTitle, ob1ListItemVSeparator);
    }
    // Turns the numeric id into its resource name for a readable message; reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
