/*
 * Binds the customer_scroll_link_detail layout: a ScrollView root with three text views and an
 * Ob1LinkButton. bind casts the root, then searches detailTextOne, detailLinkButton, detailTextTwo
 * and detailTextThree in that order, building the binding only when all four are present. The
 * first one missing is the ID reported in the NullPointerException.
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
public final class ScrollLinkDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Ob1LinkButton linkButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameters follow the lookup order, with the link button between the first and second text.
   * The three TextView parameters can be swapped without a compile error.
   */
  public ScrollLinkDetailBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull TextView textOne, @NonNull Ob1LinkButton linkButton, @NonNull TextView textTwo,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.scrollView = scrollView;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLinkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLinkDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when all the children exist.
      ScrollView scrollView = (ScrollView) rootView;
      id = R.id.detailTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne != null) {
        id = R.id.detailLinkButton;
        Ob1LinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
        if (linkButton != null) {
          id = R.id.detailTextTwo;
          TextView textTwo = ViewBindings.findChildViewById(rootView, id);
          if (textTwo != null) {
            id = R.id.detailTextThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree != null) {
              return new ScrollLinkDetailBinding((ScrollView) rootView, scrollView, textOne, linkButton, textTwo, textThree);
            }
          }
        }
      }
      // Any failed check lands here. If detailTextTwo is absent, id is R.id.detailTextTwo and
      // detailTextThree is never searched.
      break missingId;
    }
    // getResourceName converts that numeric ID into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
