/*
 * Wraps LayoutIds.message_solution_four, a layout whose root is itself an Ob1MessageSolution.
 * inflate creates the view and hands it to bind, which only casts the root. It keeps that one view
 * in both rootView and solution.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1MessageSolution;

import app.core.resources.LayoutIds;

public final class MessageSolutionFourBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSolution rootView;

  @NonNull
  public final Ob1MessageSolution solution;

  public MessageSolutionFourBinding(@NonNull Ob1MessageSolution rootView,
      @NonNull Ob1MessageSolution solution) {
    this.rootView = rootView;
    this.solution = solution;
  }

  @Override
  @NonNull
  public Ob1MessageSolution getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSolutionFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. addView attaches the view afterwards
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_solution_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSolutionFourBinding bind(@NonNull View rootView) {

    // A null root fails here with NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not an Ob1MessageSolution.
    Ob1MessageSolution solution = (Ob1MessageSolution) rootView;

    return new MessageSolutionFourBinding((Ob1MessageSolution) rootView, solution);
  }
}
