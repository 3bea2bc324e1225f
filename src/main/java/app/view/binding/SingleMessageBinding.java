/*
 * Binds the customer_single_message layout, whose root is an Ob1MessageView. The binding holds
 * only that root and exposes no child views.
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
public final class SingleMessageBinding implements ViewBinding {
  @NonNull
  public final Ob1MessageView rootView;

  public SingleMessageBinding(@NonNull Ob1MessageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Ob1MessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent supplies layout parameters only. With attachToParent true, it must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.customer_single_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleMessageBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null succeeds and would store null in rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleMessageBinding((Ob1MessageView) rootView);
  }
}
