/*
 * View binding for the ob1_activity_file_preview layout, whose root FrameLayout is exposed both as
 * the root and as rootContainer. inflate builds the view and optionally adds it to a parent; bind
 * only casts the root.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.R;

public final class Ob1ActivityFilePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private Ob1ActivityFilePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView below, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.ob1_activity_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1ActivityFilePreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so no child search is needed. A root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new Ob1ActivityFilePreviewBinding((FrameLayout) rootView, rootContainer);
  }
}
