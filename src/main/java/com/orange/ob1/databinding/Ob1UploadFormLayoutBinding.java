/*
 * Binds the upload form layout: one button, a LinearLayout for file rows and four TextViews, all
 * found under a LinearLayout root. inflate builds the layout, attaches it to a parent only on
 * request, and passes the new root to bind. bind looks each view up in a fixed order and fails on
 * the first one absent. Callers then use the public fields directly, and the binding keeps no
 * other state.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.R;

public final class Ob1UploadFormLayoutBinding implements ViewBinding {
  public final Button ob1UploadFormLayoutBtAddfile;

  public final LinearLayout ob1UploadFormLayoutLlFiles;

  public final TextView ob1UploadFormLayoutTvAddfilesLeft;

  public final TextView ob1UploadFormLayoutTvFormats;

  public final TextView ob1UploadFormLayoutTvFreespace;

  public final TextView ob1UploadFormLayoutTvRequirements;

  /**
   * Typed as LinearLayout, so bind casts the view it receives and getRoot can return the narrower
   * type.
   */
  private final LinearLayout rootView;

  private Ob1UploadFormLayoutBinding(LinearLayout rootView,
      Button ob1UploadFormLayoutBtAddfile,
      LinearLayout ob1UploadFormLayoutLlFiles,
      TextView ob1UploadFormLayoutTvAddfilesLeft,
      TextView ob1UploadFormLayoutTvFormats,
      TextView ob1UploadFormLayoutTvFreespace,
      TextView ob1UploadFormLayoutTvRequirements) {
    this.rootView = rootView;
    this.ob1UploadFormLayoutBtAddfile = ob1UploadFormLayoutBtAddfile;
    this.ob1UploadFormLayoutLlFiles = ob1UploadFormLayoutLlFiles;
    this.ob1UploadFormLayoutTvAddfilesLeft = ob1UploadFormLayoutTvAddfilesLeft;
    this.ob1UploadFormLayoutTvFormats = ob1UploadFormLayoutTvFormats;
    this.ob1UploadFormLayoutTvFreespace = ob1UploadFormLayoutTvFreespace;
    this.ob1UploadFormLayoutTvRequirements = ob1UploadFormLayoutTvRequirements;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller must add getRoot() to a view tree itself.
   */
  public static Ob1UploadFormLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1UploadFormLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below, and attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ob1_upload_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1UploadFormLayoutBinding bind(View rootView) {
    // id always holds the ID of the lookup in progress, so the message after the block names the
    // view that broke out. For example, if the button and file list are found but
    // R.id.ob1_upload_form_layout_tv_addfiles_left is not, id still holds that ID when the block
    // exits.
    int id;
    missingId: {
      id = R.id.ob1_upload_form_layout_bt_addfile;
      Button ob1UploadFormLayoutBtAddfile = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutBtAddfile == null) {
        break missingId;
      }

      id = R.id.ob1_upload_form_layout_ll_files;
      LinearLayout ob1UploadFormLayoutLlFiles = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutLlFiles == null) {
        break missingId;
      }

      id = R.id.ob1_upload_form_layout_tv_addfiles_left;
      TextView ob1UploadFormLayoutTvAddfilesLeft = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutTvAddfilesLeft == null) {
        break missingId;
      }

      id = R.id.ob1_upload_form_layout_tv_formats;
      TextView ob1UploadFormLayoutTvFormats = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutTvFormats == null) {
        break missingId;
      }

      id = R.id.ob1_upload_form_layout_tv_freespace;
      TextView ob1UploadFormLayoutTvFreespace = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutTvFreespace == null) {
        break missingId;
      }

      id = R.id.ob1_upload_form_layout_tv_requirements;
      TextView ob1UploadFormLayoutTvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (ob1UploadFormLayoutTvRequirements == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another type fails here
      // with ClassCastException rather than a missing-view error.
      return new Ob1UploadFormLayoutBinding((LinearLayout) rootView, ob1UploadFormLayoutBtAddfile,
          ob1UploadFormLayoutLlFiles, ob1UploadFormLayoutTvAddfilesLeft,
          ob1UploadFormLayoutTvFormats, ob1UploadFormLayoutTvFreespace,
          ob1UploadFormLayoutTvRequirements);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
