/*
 * Wraps LayoutIds.message_solution, whose root is an Ob1MessageSolution. inflate builds the view
 * and bind casts it. The root is stored twice, so rootView and solution are the same object.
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

public final class MessageSolutionBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSolution rootView;

  @NonNull
  public final Ob1MessageSolution solution;

  public MessageSolutionBinding(@NonNull Ob1MessageSolution rootView,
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
  public static MessageSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment is done by addView when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.message_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSolutionBinding bind(@NonNull View rootView) {

    // A null root throws NullPointerException with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException for any root other than an Ob1MessageSolution.
    Ob1MessageSolution solution = (Ob1MessageSolution) rootView;

    return new MessageSolutionBinding((Ob1MessageSolution) rootView, solution);
  }
}
