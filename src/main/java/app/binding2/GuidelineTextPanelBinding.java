/*
 * Binds the view tree of LayoutIds.guideline_text_panel to typed Guideline and TextView fields
 * under a ConstraintLayout root. It shares its view ids and lookup order with the other
 * guideline-and-text bindings; only the inflated layout differs. inflate always ends in bind,
 * which throws rather than return a binding with a missing child.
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

public final class GuidelineTextPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textView;

  public GuidelineTextPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView textView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from the parent. The separate
    // addView call attaches the view and requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.guideline_text_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTextPanelBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null jumps past the return. id then still holds that view's id:
    // ViewIds.guideline if the first lookup failed, or ViewIds.guideline_text if the second did.
    missingId: {
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.guideline_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new GuidelineTextPanelBinding((ConstraintLayout) rootView, guideline, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
