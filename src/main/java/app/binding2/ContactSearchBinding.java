/*
 * Binds a search layout under a ConstraintLayout root: an edit field, an icon, a result
 * RecyclerView, an empty-state view, a title and a footer. inflate creates the layout and passes
 * it to bind. bind looks up the six children in order and stops at the first one that is missing,
 * throwing with its resource name. It builds the binding only when all six are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactSearchBinding implements ViewBinding {
  
  public final AppCompatEditText searchField;
  public final AppCompatImageView searchIcon;
  public final RecyclerView resultList;
  public final View emptyView;
  public final TextView titleText;
  public final View footerView;
  public final ConstraintLayout contentLayout;
  public final ConstraintLayout rootLayout;
  
  public ContactSearchBinding(ConstraintLayout rootLayout, AppCompatEditText searchField,
      ConstraintLayout contentLayout, AppCompatImageView searchIcon,
      RecyclerView resultList, View emptyView, TextView titleText, View footerView) {
    this.rootLayout = rootLayout;
    this.searchField = searchField;
    this.contentLayout = contentLayout;
    this.searchIcon = searchIcon;
    this.resultList = resultList;
    this.emptyView = emptyView;
    this.titleText = titleText;
    this.footerView = footerView;
  }
  
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
  
  public static ContactSearchBinding bind(View view) {
    // Reassigned before each lookup, so after a break it holds the id of the child that was not
    // found.
    int id;
    missingId: {
    id = ViewIds.searchField;
    AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
    if (searchField == null) {
      break missingId;
    }

    // contentLayout is not looked up by id; it is the root itself, so it and rootLayout are always
    // the same object. The cast runs only after the search field was found, so a root of another
    // type fails here with ClassCastException.
    ConstraintLayout contentLayout = (ConstraintLayout) view;

    id = ViewIds.searchIcon;
    AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (searchIcon == null) {
      break missingId;
    }

    id = ViewIds.searchResultList;
    RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (resultList == null) {
      break missingId;
    }

    id = ViewIds.searchEmptyView;
    // Kept as a plain View with no cast, so a view of any type with this id is accepted; the
    // footer below is handled the same way.
    View emptyView = ViewBindings.findChildViewById(view, id);
    if (emptyView == null) {
      break missingId;
    }

    id = ViewIds.searchTitleText;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ViewIds.searchFooterView;
    View footerView = ViewBindings.findChildViewById(view, id);
    if (footerView == null) {
      break missingId;
    }

    return new ContactSearchBinding((ConstraintLayout) view, searchField, contentLayout, searchIcon,
        resultList, emptyView, titleText, footerView);
  }
    String missingId = "Missing required view with ID: ";

    // If only the footer is absent, the first five lookups pass and the message ends with the
    // footer id's resource name.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static ContactSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflated detached so that bind receives the layout's root. Attaching happens separately, and
    // only when attachToRoot is true.
    View view = inflater.inflate(LayoutIds.contactSearch, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
