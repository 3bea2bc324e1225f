/*
 * Gives typed access to the views of the was_enforcement_fragment layout: a barrier, a separator
 * line, a resume button, a login text, a title and a logo image. The inflate methods pass the
 * layout id to the data-binding runtime, which chooses the concrete subclass and supplies the
 * views to the constructor to keep in final fields.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EnforcementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatButton resumeButton;

  @NonNull
  public final AppCompatTextView loginText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Argument order matters because EnforcementFragmentBindingImpl passes views by position.
   * Reordering parameters of the same type, such as loginText and titleText, would swap them with
   * no compile error.
   */
  public EnforcementFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View line, AppCompatButton resumeButton, AppCompatTextView loginText,
      AppCompatTextView titleText, ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.line = line;
    this.resumeButton = resumeButton;
    this.loginText = loginText;
    this.titleText = titleText;
    this.logoImage = logoImage;
  }

  @NonNull
  public static EnforcementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnforcementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnforcementFragmentBinding>inflateInternal(inflater, R.layout.was_enforcement_fragment, root, attachToRoot, component);
  }

  @NonNull
  public final ImageView logoImage;
}
