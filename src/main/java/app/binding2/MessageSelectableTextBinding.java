/*
 * Wraps a layout whose root is itself an Ob1MessageSelectableText. inflate creates it and passes
 * it to bind. bind performs no child lookup and stores the root in both fields, so rootView and
 * text are the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1MessageSelectableText;

import app.core.resources.LayoutIds;

public final class MessageSelectableTextBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageSelectableText rootView;

  @NonNull
  public final Ob1MessageSelectableText text;

  public MessageSelectableTextBinding(@NonNull Ob1MessageSelectableText rootView,
      @NonNull Ob1MessageSelectableText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public Ob1MessageSelectableText getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSelectableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_selectable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSelectableTextBinding bind(@NonNull View rootView) {

    // A null root throws NullPointerException with the message "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is any other view type.
    Ob1MessageSelectableText text = (Ob1MessageSelectableText) rootView;

    return new MessageSelectableTextBinding((Ob1MessageSelectableText) rootView, text);
  }
}
