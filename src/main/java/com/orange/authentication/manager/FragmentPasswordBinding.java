/*
 * Typed holder for the views of the password layout, built through data binding. Callers get an
 * instance from inflate, which inflates was_password_fragment and returns the binding created for
 * it. Subclasses such as PasswordFragmentBindingImpl pull each view out of their bindings array
 * and hand it to this constructor. The fields are final and set once, so an instance keeps
 * pointing at the same views.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.ui.PasswordEditText;

public abstract class FragmentPasswordBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final AppCompatImageView avatar;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final AppCompatButton lostButton;
    @NonNull
    public final TextView givenLogin;
    @NonNull
    public final TextInputLayout passwordInput;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final LinearLayout passwordForm;
    @NonNull
    public final PasswordEditText passwordEdit;
    @NonNull
    public final SwitchCompat fingerprintSwitch;
    /**
     * Last value given for the loading variable; PasswordFragmentBindingImpl writes it from
     * setLoading, reached through setVariable with BR2.loading.
     */
    protected boolean loading;

    /**
     * Stores each view in the field of the same role; localFieldCount goes to ViewDataBinding and
     * sets how many observable fields it tracks, which PasswordFragmentBindingImpl passes as 0.
     */
    public FragmentPasswordBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final Barrier barrier, @NonNull final AppCompatImageView avatar, @NonNull final AppCompatButton confirmButton, @NonNull final AppCompatButton lostButton, @NonNull final TextView givenLogin, @NonNull final TextInputLayout passwordInput, @NonNull final RelativeLayout firstLayout, @NonNull final TextView titleText, @NonNull final ImageView logo, @NonNull final AppCompatTextView errorText, @NonNull final LinearLayout passwordForm, @NonNull final PasswordEditText passwordEdit, @NonNull final SwitchCompat fingerprintSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.avatar = avatar;
        this.confirmButton = confirmButton;
        this.lostButton = lostButton;
        this.givenLogin = givenLogin;
        this.passwordInput = passwordInput;
        this.firstLayout = firstLayout;
        this.titleText = titleText;
        this.logo = logo;
        this.errorText = errorText;
        this.passwordForm = passwordForm;
        this.passwordEdit = passwordEdit;
        this.fingerprintSwitch = fingerprintSwitch;
    }

    @NonNull
    public static FragmentPasswordBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPasswordBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding object created for that layout.
        return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.was_password_fragment, root, attachToRoot, component);
    }
}
