/*
 * Wraps the root of the ob1_snackbar_base_layout_anchor layout as a Snackbar.SnackbarLayout and
 * holds no child view references. Both inflate overloads end in bind, which null-checks the root
 * and casts it, so every instance holds a non-null root.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;

public final class Ob1SnackbarBaseLayoutAnchorBinding implements ViewBinding {
  private final Snackbar.SnackbarLayout rootView;

  private Ob1SnackbarBaseLayoutAnchorBinding(Snackbar.SnackbarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public Snackbar.SnackbarLayout getRoot() {
    return rootView;
  }

  public static Ob1SnackbarBaseLayoutAnchorBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes, so the caller must
    // set LayoutParams before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  public static Ob1SnackbarBaseLayoutAnchorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent still supplies its LayoutParams, then added by
    // hand; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ob1_snackbar_base_layout_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1SnackbarBaseLayoutAnchorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new Ob1SnackbarBaseLayoutAnchorBinding((Snackbar.SnackbarLayout) rootView);
  }
}
