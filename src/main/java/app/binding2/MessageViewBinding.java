/*
 * Wraps LayoutIds.message_view, whose root is itself an Ob1MessageView. inflate creates the view
 * and delegates to bind, which only casts the root. That single view is stored in both rootView
 * and messageView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1MessageView;

import app.core.resources.LayoutIds;

public final class MessageViewBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageView rootView;

  @NonNull
  public final Ob1MessageView messageView;

  public MessageViewBinding(@NonNull Ob1MessageView rootView,
      @NonNull Ob1MessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public Ob1MessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. addView attaches the view and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {

    // A null root throws NullPointerException with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is any other view type.
    Ob1MessageView messageView = (Ob1MessageView) rootView;

    return new MessageViewBinding((Ob1MessageView) rootView, messageView);
  }
}
