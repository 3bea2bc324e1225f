/*
 * Declares typed handles for the web view screen: a web view, an app bar, a progress bar, a
 * toolbar and a waiting layout. The inflate methods load the was_webview layout through
 * ViewDataBinding.inflateInternal, which returns the concrete subclass. That subclass passes the
 * located views into the constructor, which stores them in final public fields. No bindable
 * variables are declared.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WasWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView forgottenPasswordWebView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout waitingLayout;

  /**
   * The views arrive in this fixed order, which differs from their slot order in the layout.
   */
  public WasWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView forgottenPasswordWebView, AppBarLayout appBar, ContentLoadingProgressBar progressBar,
      Toolbar toolbar, ConstraintLayout waitingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgottenPasswordWebView = forgottenPasswordWebView;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.waitingLayout = waitingLayout;
  }

  @NonNull
  public static WasWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default binding component held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WasWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated hierarchy to root.
    return ViewDataBinding.<WasWebviewBinding>inflateInternal(inflater, R.layout.was_webview, root, attachToRoot, component);
  }
}
