/*
 * Gives typed access to the views of the was_confirm_fragment layout: a progress bar, a title, a
 * barrier and a logo image. The static inflate methods hand the layout id to the data-binding
 * runtime, which picks the concrete subclass and passes the resolved views to the constructor,
 * where they are stored once in final fields.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ConfirmFragmentBindingImpl passes 0.
   */
  public ConfirmFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, AppCompatTextView titleText, Barrier barrier,
      ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.barrier = barrier;
    this.logoImage = logoImage;
  }

  @NonNull
  public static ConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfirmFragmentBinding>inflateInternal(inflater, R.layout.was_confirm_fragment, root, attachToRoot, component);
  }

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView logoImage;
}
