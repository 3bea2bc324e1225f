/*
 * Binds the customer_list_item_alt layout to an Ob1ListItem root. That one inflated view is
 * exposed twice, as rootView and as listItem.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ListItem;

import com.orange.orangeetmoi.R;
public final class ListItemAltBinding implements ViewBinding {
  @NonNull
  public final Ob1ListItem rootView;

  @NonNull
  public final Ob1ListItem listItem;

  public ListItemAltBinding(@NonNull Ob1ListItem rootView, @NonNull Ob1ListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public Ob1ListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching picks up its layout parameters. Attaching is left
    // to the flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.customer_list_item_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAltBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the cast alone would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Ob1ListItem listItem = (Ob1ListItem) rootView;
    return new ListItemAltBinding((Ob1ListItem) rootView, listItem);
  }
}
