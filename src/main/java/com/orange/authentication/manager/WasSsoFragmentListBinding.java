/*
 * Declares typed handles for the views of the SSO list layout, along with two inflate entry points
 * that build them. Inflation loads the was_sso_fragment_list layout through
 * ViewDataBinding.inflateInternal, which returns the concrete subclass. That subclass passes each
 * located view into the constructor, which keeps it in a final public field. The click listener is
 * the only bindable variable: subclasses store it in mClickListener and apply it during their
 * binding pass.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WasSsoFragmentListBinding extends ViewDataBinding {
  /**
   * Written only through setClickListener in the subclass. A null value is applied as it is on the
   * next binding pass.
   */
  @Nullable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final Barrier loginBarrier;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatTextView inputAccount;

  @NonNull
  public final ImageView orangeLogo;

  @NonNull
  public final AppCompatImageView accountLogo;

  @NonNull
  public final RecyclerView ssoList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView ssoTitle;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final Space topSpaceBetween;

  @NonNull
  public final RelativeLayout signInContainer;

  /**
   * The views arrive in this fixed order whatever their slots in the layout. _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  public WasSsoFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier loginBarrier, AppCompatImageView chevron, AppCompatTextView inputAccount,
      ImageView orangeLogo, AppCompatImageView accountLogo, RecyclerView ssoList,
      NestedScrollView scrollView, AppCompatTextView ssoTitle, Space topSpace,
      Space topSpaceBetween, RelativeLayout signInContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBarrier = loginBarrier;
    this.chevron = chevron;
    this.inputAccount = inputAccount;
    this.orangeLogo = orangeLogo;
    this.accountLogo = accountLogo;
    this.ssoList = ssoList;
    this.scrollView = scrollView;
    this.ssoTitle = ssoTitle;
    this.topSpace = topSpace;
    this.topSpaceBetween = topSpaceBetween;
    this.signInContainer = signInContainer;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Delegates to the four-argument overload, using the default binding component held by
   * DataBindingUtil.
   */
  @NonNull
  public static WasSsoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated hierarchy is added to root. The component is handed on
   * to inflateInternal as the binding component.
   */
  @NonNull
  @Deprecated
  public static WasSsoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WasSsoFragmentListBinding>inflateInternal(inflater, R.layout.was_sso_fragment_list, root, attachToRoot, component);
  }
}
