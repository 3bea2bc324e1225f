/*
 * Wraps LayoutIds.message_solution_two, a layout whose root is itself an Ob1MessageSolution.
 * inflate builds the view and passes it to bind, which casts the root only. As a result, rootView
 * and solution are one and the same object.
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

public final class MessageSolutionTwoBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSolution rootView;

  @NonNull
  public final Ob1MessageSolution solution;

  public MessageSolutionTwoBinding(@NonNull Ob1MessageSolution rootView,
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
  public static MessageSolutionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching through addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_solution_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSolutionTwoBinding bind(@NonNull View rootView) {

    // A null root fails before the cast, with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not an Ob1MessageSolution.
    Ob1MessageSolution solution = (Ob1MessageSolution) rootView;

    return new MessageSolutionTwoBinding((Ob1MessageSolution) rootView, solution);
  }
}
