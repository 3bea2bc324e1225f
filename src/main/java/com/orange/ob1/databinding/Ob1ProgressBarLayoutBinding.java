/*
 * Holds typed references to the views of the ob1_progress_bar_layout layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent on request, and then pass the root to bind. bind looks up the five children by id in a
 * fixed order and builds the holder only when all of them are found. The first missing view ends
 * the lookup and raises a NullPointerException that names it.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1ProgressBarLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout boundsView;

  public final TextView maxBound;

  public final TextView minBound;

  public final ProgressBar progressBar;

  public final TextView progressBarDescription;

  private Ob1ProgressBarLayoutBinding(ConstraintLayout rootView,
      LinearLayout boundsView, TextView maxBound, TextView minBound,
      ProgressBar progressBar, TextView progressBarDescription) {
    this.rootView = rootView;
    this.boundsView = boundsView;
    this.maxBound = maxBound;
    this.minBound = minBound;
    this.progressBar = progressBar;
    this.progressBarDescription = progressBarDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the root comes back detached and the caller must
   * add it to a view tree.
   */
  public static Ob1ProgressBarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1ProgressBarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent; the parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.ob1_progress_bar_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1ProgressBarLayoutBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.boundsView;
      LinearLayout boundsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boundsView == null) {
        break missingId;
      }

      id = R.id.maxBound;
      TextView maxBound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxBound == null) {
        break missingId;
      }

      id = R.id.minBound;
      TextView minBound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minBound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarDescription;
      TextView progressBarDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressBarDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new Ob1ProgressBarLayoutBinding((ConstraintLayout) rootView, boundsView, maxBound,
          minBound, progressBar, progressBarDescription);
    }
    // Reached only through a break. For example, if maxBound is absent, id still holds
    // R.id.maxBound, the message names it, and minBound and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
