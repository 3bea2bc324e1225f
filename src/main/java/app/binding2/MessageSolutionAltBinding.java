/*
 * Wraps LayoutIds.message_solution_alt, a layout whose root is itself an Ob1MessageSolution.
 * inflate creates the view and delegates to bind, which only casts the root. As a result, rootView
 * and solution refer to one object.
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

public final class MessageSolutionAltBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSolution rootView;

  @NonNull
  public final Ob1MessageSolution solution;

  public MessageSolutionAltBinding(@NonNull Ob1MessageSolution rootView,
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
  public static MessageSolutionAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, so parent must be non-null whenever attachToParent
    // is true. During inflation the parent only shapes the layout params.
    View root = inflater.inflate(LayoutIds.message_solution_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSolutionAltBinding bind(@NonNull View rootView) {

    // A null root fails with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not an Ob1MessageSolution.
    Ob1MessageSolution solution = (Ob1MessageSolution) rootView;

    return new MessageSolutionAltBinding((Ob1MessageSolution) rootView, solution);
  }
}
