/*
 * Wraps a layout whose root is itself an Ob1ListItem. inflate creates it and bind casts the root,
 * so both fields of the binding refer to that single view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ListItem;

import app.core.resources.LayoutIds;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final Ob1ListItem rootView;

  @NonNull
  public final Ob1ListItem item;

  public ListItemBinding(@NonNull Ob1ListItem rootView, @NonNull Ob1ListItem item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public Ob1ListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(LayoutIds.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {

    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // item is the root itself rather than a looked-up child, so this cast and the one below throw
    // ClassCastException for any other root type.
    Ob1ListItem item = (Ob1ListItem) rootView;

    return new ListItemBinding((Ob1ListItem) rootView, item);
  }
}
