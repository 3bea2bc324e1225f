/*
 * Binds the compact snackbar layout, ob1_snackbar_layout_compact. It exposes the same four
 * children and the same Ob1SnackbarLayout root as the regular snackbar binding, so code can read
 * either binding the same way. inflate creates the view tree and may attach it to a parent, then
 * hands it to bind. bind resolves each child by id, failing fast on the first missing one, and
 * only then builds the immutable binding.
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

public final class Ob1SnackbarLayoutCompactBinding implements ViewBinding {
  private final Ob1SnackbarLayout rootView;

  public final ImageView ob1SnackbarIcon;

  public final LinearProgressIndicator ob1SnackbarProgressIndicator;

  public final AppCompatButton snackbarAction;

  public final TextView snackbarText;

  private Ob1SnackbarLayoutCompactBinding(Ob1SnackbarLayout rootView,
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

  public static Ob1SnackbarLayoutCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1SnackbarLayoutCompactBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's LayoutParams even when
    // the view is not attached; a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.ob1_snackbar_layout_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1SnackbarLayoutCompactBinding bind(View rootView) {
    // Each lookup writes its id before searching, so the error path below can report exactly which
    // required child was absent.
    int id;
    missingId: {
      id = R.id.ob1_snackbar_icon;
      // The search covers descendants of rootView, not rootView itself, and returns null if
      // rootView is not a ViewGroup, which sends control to the error path.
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

      // Reached only when every lookup succeeded; the root must also be an Ob1SnackbarLayout or
      // this cast throws.
      return new Ob1SnackbarLayoutCompactBinding((Ob1SnackbarLayout) rootView, ob1SnackbarIcon,
          ob1SnackbarProgressIndicator, snackbarAction, snackbarText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads,
    // for example, Missing required view with ID: followed by the snackbar_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
