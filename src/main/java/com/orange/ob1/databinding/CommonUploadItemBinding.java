/*
 * View binding for the common_upload_item layout, whose root view is itself an Ob1UploadListItem.
 * That single view is stored both as the root and as commonUploadListItem. Both inflate overloads
 * finish in bind, which needs no child lookups.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1UploadListItem;

public final class CommonUploadItemBinding implements ViewBinding {
  @NonNull
  private final Ob1UploadListItem rootView;

  @NonNull
  public final Ob1UploadListItem commonUploadListItem;

  private CommonUploadItemBinding(@NonNull Ob1UploadListItem rootView,
      @NonNull Ob1UploadListItem commonUploadListItem) {
    this.rootView = rootView;
    this.commonUploadListItem = commonUploadListItem;
  }

  @Override
  @NonNull
  public Ob1UploadListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the view.
    // The explicit addView follows, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.common_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUploadItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an Ob1UploadListItem.
    Ob1UploadListItem commonUploadListItem = (Ob1UploadListItem) rootView;

    return new CommonUploadItemBinding((Ob1UploadListItem) rootView, commonUploadListItem);
  }
}
