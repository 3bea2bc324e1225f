/*
 * Binds the customer_message_view layout, whose root is an Ob1MessageView. inflate feeds the new
 * view to bind, which checks it for null and stores it as both rootView and messageView.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1MessageView;

import com.orange.orangeetmoi.R;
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
    // Attach is false so the view is never added twice. The parent gives layout parameters here
    // and receives the view only through addView below.
    View root = inflater.inflate(R.layout.customer_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is another type.
    Ob1MessageView messageView = (Ob1MessageView) rootView;
    return new MessageViewBinding((Ob1MessageView) rootView, messageView);
  }
}
