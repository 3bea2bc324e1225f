/*
 * Binds the ob1_search_bar_layout layout, which has a RelativeLayout root, to typed fields. The
 * fields are the root under a second name, an error text and a label text, a loading progress bar,
 * a Material TextInputLayout and a result container. inflate inflates the layout detached,
 * optionally adds it to a parent, and hands it to bind. bind takes the root as the outer form
 * layout without any lookup, then finds the other five views by id in order. It throws a
 * NullPointerException that names the first id not found.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1SearchBarLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; both fields hold the root RelativeLayout.
   */
  public final RelativeLayout ob1FormEditTextLayout;

  public final AppCompatTextView ob1FormEditTextLayoutError;

  public final AppCompatTextView ob1FormEditTextLayoutLabel;

  public final ProgressBar ob1SearchBarLoading;

  /**
   * Typed as the Material TextInputLayout, so the view under this id must be that class or a
   * subclass of it.
   */
  public final TextInputLayout ob1SearchEditTextLayoutTextInputLayout;

  public final LinearLayout resultContainer;

  private Ob1SearchBarLayoutBinding(RelativeLayout rootView,
      RelativeLayout ob1FormEditTextLayout,
      AppCompatTextView ob1FormEditTextLayoutError,
      AppCompatTextView ob1FormEditTextLayoutLabel,
      ProgressBar ob1SearchBarLoading,
      TextInputLayout ob1SearchEditTextLayoutTextInputLayout,
      LinearLayout resultContainer) {
    this.rootView = rootView;
    this.ob1FormEditTextLayout = ob1FormEditTextLayout;
    this.ob1FormEditTextLayoutError = ob1FormEditTextLayoutError;
    this.ob1FormEditTextLayoutLabel = ob1FormEditTextLayoutLabel;
    this.ob1SearchBarLoading = ob1SearchBarLoading;
    this.ob1SearchEditTextLayoutTextInputLayout = ob1SearchEditTextLayoutTextInputLayout;
    this.resultContainer = resultContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static Ob1SearchBarLayoutBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach request, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  public static Ob1SearchBarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root; the parent only provides
    // layout params, and attaching is done separately.
    View root = inflater.inflate(R.layout.ob1_search_bar_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static Ob1SearchBarLayoutBinding bind(View rootView) {
    // The id of each lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      // The outer layout is the root itself, so it is taken before any lookup can fail. A root
      // that is not a RelativeLayout throws ClassCastException here, and no break is possible yet
      // because id is first assigned below.
      RelativeLayout ob1FormEditTextLayout = (RelativeLayout) rootView;

      id = R.id.ob1_form_edit_text_layout_error;
      // Cast to AppCompatTextView, so a TextView of another class under this id fails the cast
      // instead of being treated as missing.
      AppCompatTextView ob1FormEditTextLayoutError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1FormEditTextLayoutError == null) {
        break missingId;
      }

      id = R.id.ob1_form_edit_text_layout_label;
      AppCompatTextView ob1FormEditTextLayoutLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ob1FormEditTextLayoutLabel == null) {
        break missingId;
      }

      id = R.id.ob1_search_bar_loading;
      ProgressBar ob1SearchBarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (ob1SearchBarLoading == null) {
        break missingId;
      }

      id = R.id.ob1_search_edit_text_layout_text_input_layout;
      TextInputLayout ob1SearchEditTextLayoutTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ob1SearchEditTextLayoutTextInputLayout == null) {
        break missingId;
      }

      id = R.id.result_container;
      LinearLayout resultContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      // The root is cast once more for the rootView field; it is the same object as
      // ob1FormEditTextLayout.
      return new Ob1SearchBarLayoutBinding((RelativeLayout) rootView, ob1FormEditTextLayout,
          ob1FormEditTextLayoutError, ob1FormEditTextLayoutLabel, ob1SearchBarLoading,
          ob1SearchEditTextLayoutTextInputLayout, resultContainer);
    }
    // For example, if the loading bar is missing, id holds ob1_search_bar_loading, the message
    // names it, and the input layout and result container are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
