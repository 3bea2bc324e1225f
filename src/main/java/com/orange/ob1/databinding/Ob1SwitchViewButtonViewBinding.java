/*
 * Wraps a layout whose root is itself a TextView, so getRoot and the textView field return the
 * same object. The inflate overloads build the layout, add it to a parent only on request, and
 * hand the result to bind.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.orange.ob1.R;

public final class Ob1SwitchViewButtonViewBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView textView;

  private Ob1SwitchViewButtonViewBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static Ob1SwitchViewButtonViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException; the null check above only
    // turns a null into a named NullPointerException.
    TextView textView = (TextView) rootView;
    return new Ob1SwitchViewButtonViewBinding((TextView) rootView, textView);
  }

  public static Ob1SwitchViewButtonViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1SwitchViewButtonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the inflater can use it for layout params
    // without adding the view. The view is added below only when asked, so attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ob1_switch_view_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
