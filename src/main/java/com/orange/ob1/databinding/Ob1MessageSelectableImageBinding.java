/*
 * Holds references to a LinearLayout root and the image, progress bar and text view inside it.
 * inflate creates the layout and optionally attaches it, then passes it to bind. bind looks up the
 * three children by id, casts the root, and throws naming the first child it cannot find.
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
import androidx.annotation.Nullable;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1MessageSelectableImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ob1MessageSelectableImageIv;

  @NonNull
  public final ProgressBar ob1MessageSelectableImagePb;

  /**
   * Same object as rootView, obtained by casting the root rather than by looking it up.
   */
  @NonNull
  public final LinearLayout ob1MessageSelectableImageRoot;

  @NonNull
  public final TextView ob1MessageSelectableImageTv;

  private Ob1MessageSelectableImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ob1MessageSelectableImageIv,
      @NonNull ProgressBar ob1MessageSelectableImagePb,
      @NonNull LinearLayout ob1MessageSelectableImageRoot,
      @NonNull TextView ob1MessageSelectableImageTv) {
    this.rootView = rootView;
    this.ob1MessageSelectableImageIv = ob1MessageSelectableImageIv;
    this.ob1MessageSelectableImagePb = ob1MessageSelectableImagePb;
    this.ob1MessageSelectableImageRoot = ob1MessageSelectableImageRoot;
    this.ob1MessageSelectableImageTv = ob1MessageSelectableImageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1MessageSelectableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageSelectableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: the parent is passed only for layout parameters,
    // and the addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ob1_message_selectable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageSelectableImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, progress bar, text; the first null breaks out with id still
    // holding that view's id. For example, a missing progress bar leaves id at
    // R.id.ob1_message_selectable_image_pb for the message below.
    missingId: {
      id = R.id.ob1_message_selectable_image_iv;
      ImageView ob1MessageSelectableImageIv = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageSelectableImageIv == null) {
        break missingId;
      }

      id = R.id.ob1_message_selectable_image_pb;
      ProgressBar ob1MessageSelectableImagePb = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageSelectableImagePb == null) {
        break missingId;
      }

      // Cast, not lookup, so a root that is not a LinearLayout fails with ClassCastException, and
      // only after the image and progress bar were found.
      LinearLayout ob1MessageSelectableImageRoot = (LinearLayout) rootView;

      id = R.id.ob1_message_selectable_image_tv;
      TextView ob1MessageSelectableImageTv = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageSelectableImageTv == null) {
        break missingId;
      }

      return new Ob1MessageSelectableImageBinding((LinearLayout) rootView,
          ob1MessageSelectableImageIv, ob1MessageSelectableImagePb, ob1MessageSelectableImageRoot,
          ob1MessageSelectableImageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
