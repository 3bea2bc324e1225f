/*
 * Wraps LayoutIds.message_solution_three, a layout whose root is itself an Ob1MessageSolution.
 * inflate creates the view and bind casts it, without looking up any children. Both fields of the
 * binding therefore hold that same view.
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

public final class MessageSolutionThreeBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSolution rootView;

  @NonNull
  public final Ob1MessageSolution solution;

  public MessageSolutionThreeBinding(@NonNull Ob1MessageSolution rootView,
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
  public static MessageSolutionThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes layout params from the parent without attaching. addView then attaches the
    // view, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_solution_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSolutionThreeBinding bind(@NonNull View rootView) {

    // A null root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the inflated root is any other view type.
    Ob1MessageSolution solution = (Ob1MessageSolution) rootView;

    return new MessageSolutionThreeBinding((Ob1MessageSolution) rootView, solution);
  }
}
