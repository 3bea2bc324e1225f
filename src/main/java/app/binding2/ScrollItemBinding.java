/*
 * Binds a scrolling layout whose ScrollView root holds a list item, an included profile header, a
 * message view and a text view. inflate creates the tree and bind resolves the children in order.
 * The header's root is found by id and then handed to ProfileHeaderBinding.bind, so its inner
 * views are checked by that class. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1MessageView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class ScrollItemBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Ob1ListItem listItem;

  @NonNull
  public final ProfileHeaderBinding header;

  @NonNull
  public final Ob1MessageView messageView;

  @NonNull
  public final MaterialTextView textView;

  public ScrollItemBinding(@NonNull ScrollView rootView, @NonNull Ob1ListItem listItem,
      @NonNull ProfileHeaderBinding header, @NonNull Ob1MessageView messageView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.header = header;
    this.messageView = messageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.scrollItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.listItem;
      Ob1ListItem listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A failure inside the header's own bind throws from there, not from the handler below.
      ProfileHeaderBinding binding_header = ProfileHeaderBinding.bind(header);

      // The message view is stored under the infoMessageView id, which differs from the field
      // name.
      id = ViewIds.infoMessageView;
      Ob1MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ScrollItemBinding((ScrollView) rootView, listItem, binding_header, messageView,
          textView);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
