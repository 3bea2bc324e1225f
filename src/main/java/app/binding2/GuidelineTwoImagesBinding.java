/*
 * Binds LayoutIds.guideline_two_images to typed fields for one Guideline, two AppCompatImageViews
 * and a TextView under a ConstraintLayout root. inflate builds the tree and delegates to bind.
 * bind resolves the four children in a fixed order: guideline, first image, second image, then
 * text. It returns a binding only when every lookup succeeds and otherwise throws, naming the
 * first view it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class GuidelineTwoImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView firstImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView secondImage;

  @NonNull
  public final TextView textView;

  public GuidelineTwoImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull androidx.appcompat.widget.AppCompatImageView firstImage,
      @NonNull androidx.appcompat.widget.AppCompatImageView secondImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTwoImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to yet. The explicit
    // addView call does that, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(LayoutIds.guideline_two_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTwoImagesBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id left on the failing lookup. For example, if the
    // guideline and first image are found but the second image is not, id is ViewIds.second_image
    // and the text lookup is skipped.
    missingId: {
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.first_image;
      // findChildViewById returns a generic type, so the result is taken as an AppCompatImageView
      // here. A view with this id but a different class would fail with ClassCastException at this
      // point.
      androidx.appcompat.widget.AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.second_image;
      androidx.appcompat.widget.AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.guideline_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new GuidelineTwoImagesBinding((ConstraintLayout) rootView, guideline, firstImage,
          secondImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
