/*
 * Binds an already built view tree that holds a clickable LinearLayout and a RelativeLayout
 * container, and exposes both as fields after checking they exist. inflate adds the layout's views
 * straight into a required parent and then binds against that parent, so the parent becomes the
 * root. bind can also be called on its own for a tree that already holds both views.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1SwitchViewButtonBinding implements ViewBinding {
  public final LinearLayout clickableWrapper;

  public final RelativeLayout relativeLayoutContainer;

  /**
   * Whatever view bind was given; after inflate this is the parent, not a view from the layout.
   */
  private final View rootView;

  private Ob1SwitchViewButtonBinding(View rootView,
      LinearLayout clickableWrapper, RelativeLayout relativeLayoutContainer) {
    this.rootView = rootView;
    this.clickableWrapper = clickableWrapper;
    this.relativeLayoutContainer = relativeLayoutContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static Ob1SwitchViewButtonBinding bind(View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID that failed, so the
    // code after the block reports the first missing view.
    missingId: {
      id = R.id.clickable_wrapper;
      LinearLayout clickableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clickableWrapper == null) {
        break missingId;
      }

      id = R.id.relative_layout_container;
      RelativeLayout relativeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      return new Ob1SwitchViewButtonBinding(rootView, clickableWrapper, relativeLayoutContainer);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static Ob1SwitchViewButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the inflated views go directly into it and bind then searches
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ob1_switch_view_button, parent);
    return bind(parent);
  }
}
