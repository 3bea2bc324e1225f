/*
 * Binds the customer_scroll_link layout: a ScrollView root with a link button and two text views.
 * bind casts the root first, then finds linkButton, linkTextOne and linkTextTwo in that order. It
 * builds the binding only if all three exist; otherwise a NullPointerException names the first
 * absent ID.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1LinkButton;

import com.orange.orangeetmoi.R;
public final class ScrollLinkBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Ob1LinkButton linkButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Constructor order follows bind's arguments. textOne and textTwo share a type, so swapping them
   * would still compile.
   */
  public ScrollLinkBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull Ob1LinkButton linkButton, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.linkButton = linkButton;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike a lookup, this cast can fail before any search, throwing ClassCastException for a
      // root that is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;
      id = R.id.linkButton;
      Ob1LinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton != null) {
        id = R.id.linkTextOne;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne != null) {
          id = R.id.linkTextTwo;
          TextView textTwo = ViewBindings.findChildViewById(rootView, id);
          if (textTwo != null) {
            return new ScrollLinkBinding((ScrollView) rootView, scrollView, linkButton, textOne, textTwo);
          }
        }
      }
      // Reached after any failed lookup, with id holding the last ID searched. For example, a
      // missing linkTextOne leaves id at R.id.linkTextOne.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
