/*
 * Binds the customer_scroll_text layout: a ScrollView root with two required TextView children.
 * bind casts the root, looks up scrollTextOne and then scrollTextTwo, and returns a binding only
 * when both exist. Otherwise it throws NullPointerException naming the ID that was not found.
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

import com.orange.orangeetmoi.R;
public final class ScrollTextBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  public ScrollTextBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a ScrollView throws
      // ClassCastException even if both text views exist.
      ScrollView scrollView = (ScrollView) rootView;
      id = R.id.scrollTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne != null) {
        // id is overwritten before this second lookup, so a failure here reports
        // R.id.scrollTextTwo rather than the first ID.
        id = R.id.scrollTextTwo;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo != null) {
          return new ScrollTextBinding((ScrollView) rootView, scrollView, textOne, textTwo);
        }
      }
      // Both failure paths meet here, with id naming the missing view.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
