/*
 * Binds the ob1_snackbar_base_layout layout, whose root must be a Snackbar.SnackbarLayout, and
 * exposes only that root. Each path runs inflate, then bind, which rejects a null root and casts
 * it, so getRoot never returns null.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;

public final class Ob1SnackbarBaseLayoutBinding implements ViewBinding {
  private final Snackbar.SnackbarLayout rootView;

  private Ob1SnackbarBaseLayoutBinding(Snackbar.SnackbarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public Snackbar.SnackbarLayout getRoot() {
    return rootView;
  }

  public static Ob1SnackbarBaseLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1SnackbarBaseLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides LayoutParams; the optional addView below
    // does the attaching, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.ob1_snackbar_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1SnackbarBaseLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a Snackbar.SnackbarLayout throws ClassCastException here.
    return new Ob1SnackbarBaseLayoutBinding((Snackbar.SnackbarLayout) rootView);
  }
}
