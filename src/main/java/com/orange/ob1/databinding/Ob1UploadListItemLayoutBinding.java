/*
 * Binds an upload list row that has a delete image and two TextViews for a file name and a size.
 * inflate puts the layout's views directly into a required parent and then binds against that
 * parent, so the lookups and getRoot both use the parent. bind alone works for any tree that
 * already contains the three views.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1UploadListItemLayoutBinding implements ViewBinding {
  public final ImageView ob1UploadListItemIvDelete;

  public final TextView ob1UploadListItemTvFilename;

  public final TextView ob1UploadListItemTvSize;

  /**
   * A plain View, because the root is whatever view bind was given rather than a view from the
   * layout.
   */
  private final View rootView;

  private Ob1UploadListItemLayoutBinding(View rootView,
      ImageView ob1UploadListItemIvDelete,
      TextView ob1UploadListItemTvFilename, TextView ob1UploadListItemTvSize) {
    this.rootView = rootView;
    this.ob1UploadListItemIvDelete = ob1UploadListItemIvDelete;
    this.ob1UploadListItemTvFilename = ob1UploadListItemTvFilename;
    this.ob1UploadListItemTvSize = ob1UploadListItemTvSize;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static Ob1UploadListItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before inflating: with no parent the inflated views would have nowhere to go and
    // bind would be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored and parent is bound instead, since the layout's views now sit
    // inside it.
    inflater.inflate(R.layout.ob1_upload_list_item_layout, parent);
    return bind(parent);
  }

  public static Ob1UploadListItemLayoutBinding bind(View rootView) {
    // Each lookup stores its ID in id before searching, so a break leaves the failing ID for the
    // message after the block.
    int id;
    missingId: {
      id = R.id.ob1_upload_list_item_iv_delete;
      ImageView ob1UploadListItemIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadListItemIvDelete == null) {
        break missingId;
      }

      id = R.id.ob1_upload_list_item_tv_filename;
      TextView ob1UploadListItemTvFilename = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadListItemTvFilename == null) {
        break missingId;
      }

      id = R.id.ob1_upload_list_item_tv_size;
      TextView ob1UploadListItemTvSize = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadListItemTvSize == null) {
        break missingId;
      }

      return new Ob1UploadListItemLayoutBinding(rootView, ob1UploadListItemIvDelete,
          ob1UploadListItemTvFilename, ob1UploadListItemTvSize);
    }
    // Only reached on a failed lookup; the resource name lets the message say which of the three
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
