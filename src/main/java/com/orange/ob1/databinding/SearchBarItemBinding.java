/*
 * Binds a search bar item whose LinearLayout root holds one TextView for a result. inflate creates
 * the layout, attaches it to a parent only on request, and binds the new root. bind needs
 * result_text to be present and the root to be a LinearLayout.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class SearchBarItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView resultText;

  private SearchBarItemBinding(LinearLayout rootView, TextView resultText) {
    this.rootView = rootView;
    this.resultText = resultText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchBarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchBarItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.search_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarItemBinding bind(View rootView) {
    int id;
    // A single-lookup form of the labeled-block pattern: a missing result_text breaks out and the
    // shared code after the block reports it.
    missingId: {
      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a found TextView under a root that is not a
      // LinearLayout still throws ClassCastException.
      return new SearchBarItemBinding((LinearLayout) rootView, resultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
