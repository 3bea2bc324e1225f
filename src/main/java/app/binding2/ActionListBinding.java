/*
 * Holds typed references to a button, a title text and a RecyclerView under a LinearLayout root.
 * The inflate overloads create the layout and pass it to bind. bind checks each child by id in a
 * fixed order and either builds the binding or throws, naming the first id it did not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionListBinding implements ViewBinding {
  
  public final Button actionButton;
  public final TextView titleText;
  public final RecyclerView itemList;
  public final LinearLayout rootLayout;
  
  public ActionListBinding(LinearLayout rootLayout, Button actionButton,
      TextView titleText, RecyclerView itemList) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.itemList = itemList;
  }
  
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
  
  public static ActionListBinding bind(View view) {
    // Set to each id just before its lookup, so an early exit from the block leaves the id of the
    // absent child here for the error message.
    int id;
    missingId: {
    id = ViewIds.actionButton;
    Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
    if (actionButton == null) {
      break missingId;
    }

    id = ViewIds.actionTitleText;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ViewIds.actionItemList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActionListBinding((LinearLayout) view, actionButton, titleText, itemList);
  }
    String missingId = "Missing required view with ID: ";

    // If the title is absent, the message is the prefix followed by that id's name in the
    // package:type/entry form that getResourceName returns.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static ActionListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflating with the parent but false lets the parent supply layout params while bind still
    // gets the layout's own root, not the parent.
    View view = inflater.inflate(LayoutIds.actionList, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
  
  public static ActionListBinding inflate(LayoutInflater inflater) {
    // With no parent, the view gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }
}
