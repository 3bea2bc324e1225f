/*
 * View binding for the ob1_attachments_dialog layout, with the dialog's card, container layouts,
 * title, camera, gallery and PDF entries and a cancel button. inflate creates the FrameLayout root
 * and hands it to bind. bind searches the root's subtree for all eight children in a fixed order
 * and builds the binding only if each is present. Otherwise it reports the first missing id in a
 * NullPointerException.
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

public final class Ob1AttachmentsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ob1AttachmentsDialogButtonsHolder;

  @NonNull
  public final TextView ob1AttachmentsDialogCamera;

  @NonNull
  public final Button ob1AttachmentsDialogCancel;

  @NonNull
  public final CardView ob1AttachmentsDialogCard;

  @NonNull
  public final LinearLayout ob1AttachmentsDialogFirstLayer;

  @NonNull
  public final TextView ob1AttachmentsDialogGallery;

  @NonNull
  public final TextView ob1AttachmentsDialogPdf;

  @NonNull
  public final TextView ob1AttachmentsDialogTitle;

  private Ob1AttachmentsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout ob1AttachmentsDialogButtonsHolder,
      @NonNull TextView ob1AttachmentsDialogCamera, @NonNull Button ob1AttachmentsDialogCancel,
      @NonNull CardView ob1AttachmentsDialogCard,
      @NonNull LinearLayout ob1AttachmentsDialogFirstLayer,
      @NonNull TextView ob1AttachmentsDialogGallery, @NonNull TextView ob1AttachmentsDialogPdf,
      @NonNull TextView ob1AttachmentsDialogTitle) {
    this.rootView = rootView;
    this.ob1AttachmentsDialogButtonsHolder = ob1AttachmentsDialogButtonsHolder;
    this.ob1AttachmentsDialogCamera = ob1AttachmentsDialogCamera;
    this.ob1AttachmentsDialogCancel = ob1AttachmentsDialogCancel;
    this.ob1AttachmentsDialogCard = ob1AttachmentsDialogCard;
    this.ob1AttachmentsDialogFirstLayer = ob1AttachmentsDialogFirstLayer;
    this.ob1AttachmentsDialogGallery = ob1AttachmentsDialogGallery;
    this.ob1AttachmentsDialogPdf = ob1AttachmentsDialogPdf;
    this.ob1AttachmentsDialogTitle = ob1AttachmentsDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ob1AttachmentsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ob1AttachmentsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView, so a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.ob1_attachments_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ob1AttachmentsDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id gets reported: if both the camera and pdf views are missing,
    // only the camera id appears in the error.
    missingId: {
      // The buttons holder is searched for like any other child, even though it may contain the
      // entries searched for after it.
      id = R.id.ob1_attachments_dialog_buttons_holder;
      LinearLayout ob1AttachmentsDialogButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogButtonsHolder == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_camera;
      TextView ob1AttachmentsDialogCamera = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogCamera == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_cancel;
      Button ob1AttachmentsDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogCancel == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_card;
      // CardView comes from androidx, so the layout's card must be that class for the assignment
      // to succeed.
      CardView ob1AttachmentsDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogCard == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_first_layer;
      LinearLayout ob1AttachmentsDialogFirstLayer = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogFirstLayer == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_gallery;
      TextView ob1AttachmentsDialogGallery = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogGallery == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_pdf;
      TextView ob1AttachmentsDialogPdf = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogPdf == null) {
        break missingId;
      }

      id = R.id.ob1_attachments_dialog_title;
      TextView ob1AttachmentsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1AttachmentsDialogTitle == null) {
        break missingId;
      }

      // The root is cast here only after every child is found, so a missing child is reported
      // before a wrong root class would be.
      return new Ob1AttachmentsDialogBinding((FrameLayout) rootView,
          ob1AttachmentsDialogButtonsHolder, ob1AttachmentsDialogCamera, ob1AttachmentsDialogCancel,
          ob1AttachmentsDialogCard, ob1AttachmentsDialogFirstLayer, ob1AttachmentsDialogGallery,
          ob1AttachmentsDialogPdf, ob1AttachmentsDialogTitle);
    }
    // Reached only through a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
