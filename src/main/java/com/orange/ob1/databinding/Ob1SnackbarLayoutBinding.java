/*
 * Binds the ob1_snackbar_layout layout, rooted in an Ob1SnackbarLayout, and exposes its icon,
 * progress indicator, action button and text as final fields. inflate either leaves the view
 * detached or adds it to the given parent, then passes the root to bind. bind looks up each child
 * by id and builds the binding only when all four are found, so no field is ever null. Callers
 * read the public fields directly, and the binding keeps no other state.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.orange.ob1.R;
import com.orange.ob1.ui.Ob1SnackbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1SnackbarLayoutBinding implements ViewBinding {
  private final Ob1SnackbarLayout rootView;

  public final ImageView ob1SnackbarIcon;

  public final LinearProgressIndicator ob1SnackbarProgressIndicator;

  public final AppCompatButton snackbarAction;

  public final TextView snackbarText;

  private Ob1SnackbarLayoutBinding(Ob1SnackbarLayout rootView,
      ImageView ob1SnackbarIcon,
      LinearProgressIndicator ob1SnackbarProgressIndicator,
      AppCompatButton snackbarAction, TextView snackbarText) {
    this.rootView = rootView;
    this.ob1SnackbarIcon = ob1SnackbarIcon;
    this.ob1SnackbarProgressIndicator = ob1SnackbarProgressIndicator;
    this.snackbarAction = snackbarAction;
    this.snackbarText = snackbarText;
  }

  @Override
  public Ob1SnackbarLayout getRoot() {
    return rootView;
  }

  public static Ob1SnackbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1SnackbarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent's LayoutParams still apply, then added only on
    // request; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ob1_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1SnackbarLayoutBinding bind(View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing child;
    // the checks run in the order icon, progress indicator, action, text.
    int id;
    missingId: {
      id = R.id.ob1_snackbar_icon;
      // findChildViewById searches the root's children rather than the root itself; a match of the
      // wrong class fails the cast with ClassCastException.
      ImageView ob1SnackbarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ob1SnackbarIcon == null) {
        break missingId;
      }

      id = R.id.ob1_snackbar_progressIndicator;
      LinearProgressIndicator ob1SnackbarProgressIndicator =
          (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (ob1SnackbarProgressIndicator == null) {
        break missingId;
      }

      id = R.id.snackbar_action;
      AppCompatButton snackbarAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // The root cast to Ob1SnackbarLayout throws ClassCastException for any other root class,
      // even when all four children were found.
      return new Ob1SnackbarLayoutBinding((Ob1SnackbarLayout) rootView, ob1SnackbarIcon,
          ob1SnackbarProgressIndicator, snackbarAction, snackbarText);
    }
    // Example: if the icon is found but the progress indicator is not, id still equals
    // R.id.ob1_snackbar_progressIndicator, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
