/*
 * Wraps a layout whose root is itself the single text view, so no child lookups are needed and
 * both the root and the named field refer to that one TextView.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;

public final class Ob1MessageSelectableTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView ob1MessageSelectableTextTv;

  private Ob1MessageSelectableTextBinding(@NonNull TextView rootView,
      @NonNull TextView ob1MessageSelectableTextTv) {
    this.rootView = rootView;
    this.ob1MessageSelectableTextTv = ob1MessageSelectableTextTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1MessageSelectableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageSelectableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ob1_message_selectable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageSelectableTextBinding bind(@NonNull View rootView) {
    // Checked explicitly since there are no lookups that would otherwise fail; a null root is
    // rejected with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView ob1MessageSelectableTextTv = (TextView) rootView;

    return new Ob1MessageSelectableTextBinding((TextView) rootView, ob1MessageSelectableTextTv);
  }
}
