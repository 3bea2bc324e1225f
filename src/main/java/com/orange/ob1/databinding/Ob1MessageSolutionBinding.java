/*
 * Holds references to a ConstraintLayout root containing a chevron image and a text view. inflate
 * creates and optionally attaches the layout, then passes it to bind. bind finds the two children
 * by id and throws naming the first one it cannot find.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1MessageSolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ob1MessageSolutionChevron;

  @NonNull
  public final TextView ob1MessageSolutionTv;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final ConstraintLayout ob1SolutionMessageRoot;

  private Ob1MessageSolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ob1MessageSolutionChevron, @NonNull TextView ob1MessageSolutionTv,
      @NonNull ConstraintLayout ob1SolutionMessageRoot) {
    this.rootView = rootView;
    this.ob1MessageSolutionChevron = ob1MessageSolutionChevron;
    this.ob1MessageSolutionTv = ob1MessageSolutionTv;
    this.ob1SolutionMessageRoot = ob1SolutionMessageRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1MessageSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1MessageSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ob1_message_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1MessageSolutionBinding bind(@NonNull View rootView) {
    int id;
    // If the chevron is missing, id stays at R.id.ob1_message_solution_chevron and the text view
    // is never looked up; the block returns only when both are found.
    missingId: {
      id = R.id.ob1_message_solution_chevron;
      ImageView ob1MessageSolutionChevron = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageSolutionChevron == null) {
        break missingId;
      }

      id = R.id.ob1_message_solution_tv;
      TextView ob1MessageSolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (ob1MessageSolutionTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, checked only after both
      // children were found.
      ConstraintLayout ob1SolutionMessageRoot = (ConstraintLayout) rootView;

      return new Ob1MessageSolutionBinding((ConstraintLayout) rootView, ob1MessageSolutionChevron,
          ob1MessageSolutionTv, ob1SolutionMessageRoot);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
