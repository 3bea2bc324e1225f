/*
 * Binds the customer_link_button layout, whose root is an Ob1LinkButton. inflate creates the view
 * and optionally attaches it, and bind exposes that same view as both rootView and linkButton.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1LinkButton;

import com.orange.orangeetmoi.R;
public final class LinkButtonBinding implements ViewBinding {
  @NonNull
  public final Ob1LinkButton rootView;

  @NonNull
  public final Ob1LinkButton linkButton;

  public LinkButtonBinding(@NonNull Ob1LinkButton rootView, @NonNull Ob1LinkButton linkButton) {
    this.rootView = rootView;
    this.linkButton = linkButton;
  }

  @Override
  @NonNull
  public Ob1LinkButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters. With attachToParent true, the next step
    // adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    Ob1LinkButton linkButton = (Ob1LinkButton) rootView;
    return new LinkButtonBinding((Ob1LinkButton) rootView, linkButton);
  }
}
