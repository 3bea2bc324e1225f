/*
 * Binds the customer_list_item layout, where the root itself is the Ob1ListItem. bind needs no
 * child search and stores that view as both rootView and listItem.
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
public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final Ob1ListItem rootView;

  @NonNull
  public final Ob1ListItem listItem;

  public ListItemBinding(@NonNull Ob1ListItem rootView, @NonNull Ob1ListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public Ob1ListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_list_item, parent, false);
    // With attachToParent true the view is added to parent, which must then be non-null or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an Ob1ListItem throws ClassCastException here.
    Ob1ListItem listItem = (Ob1ListItem) rootView;
    return new ListItemBinding((Ob1ListItem) rootView, listItem);
  }
}
