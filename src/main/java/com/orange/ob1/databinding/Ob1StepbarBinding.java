/*
 * Binds the ob1_stepbar layout, a HorizontalScrollView root holding a LinearLayout of items and a
 * label TextView. inflate creates the view, optionally adds it to a parent, and then calls bind.
 * bind finds both children by id and builds the binding only if both exist. The binding's fields
 * are final, so it always reflects the views found at bind time.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1StepbarBinding implements ViewBinding {
  private final HorizontalScrollView rootView;

  public final LinearLayout osbLlItems;

  public final TextView osbTvLabel;

  private Ob1StepbarBinding(HorizontalScrollView rootView,
      LinearLayout osbLlItems, TextView osbTvLabel) {
    this.rootView = rootView;
    this.osbLlItems = osbLlItems;
    this.osbTvLabel = osbTvLabel;
  }

  @Override
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  public static Ob1StepbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1StepbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only provides LayoutParams; attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ob1_stepbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1StepbarBinding bind(View rootView) {
    int id;
    missingId: {
      // The items layout is checked first, so if both children are missing, the error names
      // osb_ll_items.
      id = R.id.osb_ll_items;
      LinearLayout osbLlItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (osbLlItems == null) {
        break missingId;
      }

      id = R.id.osb_tv_label;
      TextView osbTvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (osbTvLabel == null) {
        break missingId;
      }

      // A root that is not a HorizontalScrollView throws ClassCastException, even after both
      // children were found.
      return new Ob1StepbarBinding((HorizontalScrollView) rootView, osbLlItems, osbTvLabel);
    }
    // id still holds the id of the lookup that failed, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
