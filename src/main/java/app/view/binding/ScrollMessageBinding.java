/*
 * Binds the customer_scroll_message layout: a ScrollView root with a TextView and an
 * Ob1MessageView. bind finds the TextView under R.id.title, casts the root, then finds the message
 * view under R.id.messageView. It throws NullPointerException naming the first missing ID.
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

import com.orange.ob1.ui.Ob1MessageView;

import com.orange.orangeetmoi.R;
public final class ScrollMessageBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * bind looks this view up by R.id.title, not by an ID called text.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Ob1MessageView messageView;

  public ScrollMessageBinding(@NonNull ScrollView rootView, @NonNull TextView text,
      @NonNull ScrollView scrollView, @NonNull Ob1MessageView messageView) {
    this.rootView = rootView;
    this.text = text;
    this.scrollView = scrollView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        // The cast happens only after the title view is found, so a missing title is reported
        // before a wrong root type.
        ScrollView scrollView = (ScrollView) rootView;
        id = R.id.messageView;
        Ob1MessageView messageView = ViewBindings.findChildViewById(rootView, id);
        if (messageView != null) {
          return new ScrollMessageBinding((ScrollView) rootView, text, scrollView, messageView);
        }
      }
      // Reached when either lookup returns null. A missing message view leaves id at
      // R.id.messageView for the message.
      break missingId;
    }
    // The resource name of that ID completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
