/*
 * Binds the ob1_file_preview_fragment layout, a LinearLayout root with a preview image view and an
 * error text view, to typed final fields. inflate builds the tree and passes its root to bind,
 * which finds both children by ID before constructing the binding and throws if either is missing.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1FilePreviewFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ob1FilePreviewFragmentIvPreview;

  /**
   * Required like the preview image, so bind fails on a layout that lacks it.
   */
  public final TextView ob1FilePreviewFragmentTvError;

  private Ob1FilePreviewFragmentBinding(LinearLayout rootView,
      ImageView ob1FilePreviewFragmentIvPreview,
      TextView ob1FilePreviewFragmentTvError) {
    this.rootView = rootView;
    this.ob1FilePreviewFragmentIvPreview = ob1FilePreviewFragmentIvPreview;
    this.ob1FilePreviewFragmentTvError = ob1FilePreviewFragmentTvError;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Ob1FilePreviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1FilePreviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; addView attaches it only when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_file_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the preview image before the error text, so a layout missing both reports the image's
   * ID.
   */
  public static Ob1FilePreviewFragmentBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ob1_file_preview_fragment_iv_preview;
      ImageView ob1FilePreviewFragmentIvPreview = ViewBindings.findChildViewById(rootView, id);
      if (ob1FilePreviewFragmentIvPreview == null) {
        break missingId;
      }

      id = R.id.ob1_file_preview_fragment_tv_error;
      TextView ob1FilePreviewFragmentTvError = ViewBindings.findChildViewById(rootView, id);
      if (ob1FilePreviewFragmentTvError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new Ob1FilePreviewFragmentBinding((LinearLayout) rootView,
          ob1FilePreviewFragmentIvPreview, ob1FilePreviewFragmentTvError);
    }
    // id names the lookup that returned null, for example R.id.ob1_file_preview_fragment_tv_error
    // when only the error view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
