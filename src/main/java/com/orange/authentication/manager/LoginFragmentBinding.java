/*
 * Gives typed access to the views of the was_login_fragment layout. These include a custom
 * LoginEditText inside a Material TextInputLayout, a switch, three buttons, two content containers
 * and a bottom layout. The inflate methods send the layout id to the data-binding runtime; in this
 * package's mapper, that layout with the tag "layout/was_login_fragment_0" is bound by
 * LoginFormBindingImpl. The constructor stores each resolved view once in a final field.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.ui.LoginEditText;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Typed as the package's own LoginEditText rather than a plain text field.
   */
  @NonNull
  public final LoginEditText loginEditText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final LinearLayout firstContent;

  @NonNull
  public final LinearLayout secondContent;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView helperText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatButton thirdButton;

  /**
   * Parameters are matched by position, and several share a type: three AppCompatButton, three
   * AppCompatTextView and two LinearLayout arguments. Reordering them would swap views without any
   * compile error.
   */
  public LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatButton firstButton, AppCompatButton secondButton,
      AppCompatTextView titleText, LoginEditText loginEditText, AppCompatTextView subtitleText,
      LinearLayout firstContent, LinearLayout secondContent, SwitchCompat switchToggle,
      TextInputLayout inputLayout, AppCompatTextView helperText, RelativeLayout bottomLayout,
      ImageView logoImage, AppCompatButton thirdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.loginEditText = loginEditText;
    this.subtitleText = subtitleText;
    this.firstContent = firstContent;
    this.secondContent = secondContent;
    this.switchToggle = switchToggle;
    this.inputLayout = inputLayout;
    this.helperText = helperText;
    this.bottomLayout = bottomLayout;
    this.logoImage = logoImage;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes R.layout.was_login_fragment, which the runtime looks up to select the binding class.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.was_login_fragment, root, attachToRoot, component);
  }
}
