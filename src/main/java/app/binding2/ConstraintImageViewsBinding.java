/*
 * Turns an already inflated ConstraintLayout into typed references to two plain child views and
 * one ImageView. There is no inflate method, so callers inflate the layout themselves and pass its
 * root to bind. bind looks the three children up in order and throws as soon as one is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.resources.ViewIds;

public final class ConstraintImageViewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final ImageView imageView;

  public ConstraintImageViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstView, @NonNull View secondView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintImageViewsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view being
    // sought, so the message below names it. For example, a missing image leaves id as
    // ViewIds.constraint_image, and the two earlier views were found.
    missingId: {
      id = ViewIds.constraint_first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.constraint_second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ViewIds.constraint_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ConstraintImageViewsBinding((ConstraintLayout) rootView, firstView, secondView,
          imageView);
    }
    // getResourceName turns the numeric id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
