/*
 * Binds LayoutIds.linear_list_items, whose root is a LinearLayoutCompat holding two Ob1ListItem
 * children and an AppCompatTextView title. inflate creates the tree and passes it to bind. bind
 * finds the leading item, the title and the trailing item in that order, and returns a binding
 * only if all three exist.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ListItem;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class LinearListItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Ob1ListItem leadingItem;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Ob1ListItem trailingItem;

  public LinearListItemsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Ob1ListItem leadingItem, @NonNull AppCompatTextView titleText,
      @NonNull Ob1ListItem trailingItem) {
    this.rootView = rootView;
    this.leadingItem = leadingItem;
    this.titleText = titleText;
    this.trailingItem = trailingItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape the layout params. Attachment is
    // done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.linear_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearListItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id naming the view it was seeking.
    // For example, a missing title leaves id as ViewIds.list_title_text, and the trailing item is
    // never looked up.
    missingId: {
      id = ViewIds.leading_item;
      Ob1ListItem leadingItem = ViewBindings.findChildViewById(rootView, id);
      if (leadingItem == null) {
        break missingId;
      }

      id = ViewIds.list_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.trailing_item;
      Ob1ListItem trailingItem = ViewBindings.findChildViewById(rootView, id);
      if (trailingItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new LinearListItemsBinding((LinearLayoutCompat) rootView, leadingItem, titleText,
          trailingItem);
    }
    // The numeric id is converted to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
