/*
 * Gives typed access to a layout whose root view is itself an Ob1ExpandableAccordion. inflate
 * builds the view and hands it to bind, and bind only casts the root, because the layout has no
 * child views to look up.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ExpandableAccordion;

import app.core.resources.LayoutIds;

public final class AccordionBinding implements ViewBinding {
  @NonNull
  public final Ob1ExpandableAccordion rootView;

  public AccordionBinding(@NonNull Ob1ExpandableAccordion rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Ob1ExpandableAccordion getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets inflation create matching layout params without attaching the view.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.accordion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is any other view type.
    return new AccordionBinding((Ob1ExpandableAccordion) rootView);
  }
}
