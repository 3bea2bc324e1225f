/*
 * Gives typed access to the views of the ob1_camera_permission_blocked_dialog layout: two buttons,
 * a card, a linear layout and a title text view under a FrameLayout root. Each inflate overload
 * turns the layout into a view tree and hands its root to bind. bind looks up every required child
 * by id and either builds the binding or throws, naming the first id it could not find. Callers
 * keep the returned object and use its final fields instead of repeating lookups, and getRoot
 * gives the top of the tree.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1CameraPermissionBlockedDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reachable only through getRoot, which narrows the
   * ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button ob1CameraPermissionBlockedDialogCancel;

  @NonNull
  public final CardView ob1CameraPermissionBlockedDialogCard;

  @NonNull
  public final LinearLayout ob1CameraPermissionBlockedDialogFirstLayer;

  @NonNull
  public final Button ob1CameraPermissionBlockedDialogParam;

  @NonNull
  public final TextView ob1CameraPermissionBlockedDialogTitle;

  /**
   * Private, so bind is the only way to build a binding, and every field has passed its null check
   * before the object exists.
   */
  private Ob1CameraPermissionBlockedDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button ob1CameraPermissionBlockedDialogCancel,
      @NonNull CardView ob1CameraPermissionBlockedDialogCard,
      @NonNull LinearLayout ob1CameraPermissionBlockedDialogFirstLayer,
      @NonNull Button ob1CameraPermissionBlockedDialogParam,
      @NonNull TextView ob1CameraPermissionBlockedDialogTitle) {
    this.rootView = rootView;
    this.ob1CameraPermissionBlockedDialogCancel = ob1CameraPermissionBlockedDialogCancel;
    this.ob1CameraPermissionBlockedDialogCard = ob1CameraPermissionBlockedDialogCard;
    this.ob1CameraPermissionBlockedDialogFirstLayer = ob1CameraPermissionBlockedDialogFirstLayer;
    this.ob1CameraPermissionBlockedDialogParam = ob1CameraPermissionBlockedDialogParam;
    this.ob1CameraPermissionBlockedDialogTitle = ob1CameraPermissionBlockedDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1CameraPermissionBlockedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so LayoutInflater has no container to build
    // LayoutParams for the root; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1CameraPermissionBlockedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutInflater can build LayoutParams that fit it, and always false
    // for attaching, so the addView below is the single place the view joins the parent; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.ob1_camera_permission_blocked_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1CameraPermissionBlockedDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.ob1_camera_permission_blocked_dialog_cancel;
      // findChildViewById searches the descendants of rootView; a rootView that is not a ViewGroup
      // has none, so bind would stop at this first id.
      Button ob1CameraPermissionBlockedDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ob1CameraPermissionBlockedDialogCancel == null) {
        break missingId;
      }

      id = R.id.ob1_camera_permission_blocked_dialog_card;
      CardView ob1CameraPermissionBlockedDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (ob1CameraPermissionBlockedDialogCard == null) {
        break missingId;
      }

      id = R.id.ob1_camera_permission_blocked_dialog_first_layer;
      LinearLayout ob1CameraPermissionBlockedDialogFirstLayer = ViewBindings.findChildViewById(rootView, id);
      if (ob1CameraPermissionBlockedDialogFirstLayer == null) {
        break missingId;
      }

      id = R.id.ob1_camera_permission_blocked_dialog_param;
      Button ob1CameraPermissionBlockedDialogParam = ViewBindings.findChildViewById(rootView, id);
      if (ob1CameraPermissionBlockedDialogParam == null) {
        break missingId;
      }

      id = R.id.ob1_camera_permission_blocked_dialog_title;
      TextView ob1CameraPermissionBlockedDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1CameraPermissionBlockedDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new Ob1CameraPermissionBlockedDialogBinding((FrameLayout) rootView,
          ob1CameraPermissionBlockedDialogCancel, ob1CameraPermissionBlockedDialogCard,
          ob1CameraPermissionBlockedDialogFirstLayer, ob1CameraPermissionBlockedDialogParam,
          ob1CameraPermissionBlockedDialogTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name, for example one ending
    // in id/ob1_camera_permission_blocked_dialog_title when only the title is absent, so the
    // message names the layout element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
