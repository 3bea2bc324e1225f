/*
 * Typed holder for the views of the mobile connect layout, built through data binding. inflate
 * inflates was_mobile_connect_fragment and returns the binding made for it; subclasses such as
 * MobileConnectFragmentBindingImpl pull seventeen views from their bindings array and pass them to
 * this constructor, which keeps each in a final field. The fields therefore never change after
 * construction.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MobileConnectBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout infoBackground;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final AppCompatImageView avatar;
    @NonNull
    public final AppCompatButton classicButton;
    @NonNull
    public final AppCompatButton codeConfButton;
    @NonNull
    public final AppCompatButton loginButton;
    @NonNull
    public final AppCompatButton lostButton;
    @NonNull
    public final AppCompatButton restartButton;
    @NonNull
    public final AppCompatButton startButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView secuText;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final AppCompatImageView mcLogo;
    @NonNull
    public final Barrier barrier;
    /**
     * Last value given for the loading variable; MobileConnectFragmentBindingImpl stores it from
     * setLoading, which setVariable calls for BR2.loading.
     */
    protected boolean loading;

    /**
     * Argument order matters: subclasses pass views positionally, so this sequence must match the
     * casts in MobileConnectFragmentBindingImpl, for example its slot 6 going to infoBackground
     * and slot 17 to logo. localFieldCount, 0 in that subclass, tells ViewDataBinding how many
     * observable fields to track.
     */
    public MobileConnectBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final RelativeLayout infoBackground, @NonNull final ImageView logo, @NonNull final AppCompatImageView avatar, @NonNull final AppCompatButton classicButton, @NonNull final AppCompatButton codeConfButton, @NonNull final AppCompatButton loginButton, @NonNull final AppCompatButton lostButton, @NonNull final AppCompatButton restartButton, @NonNull final AppCompatButton startButton, @NonNull final TextView description, @NonNull final RelativeLayout firstLayout, @NonNull final ImageView icon, @NonNull final TextView secuText, @NonNull final TextView title, @NonNull final TextView loginText, @NonNull final AppCompatImageView mcLogo, final Barrier barrier) {
        super(bindingComponent, root, localFieldCount);
        this.infoBackground = infoBackground;
        this.logo = logo;
        this.avatar = avatar;
        this.classicButton = classicButton;
        this.codeConfButton = codeConfButton;
        this.loginButton = loginButton;
        this.lostButton = lostButton;
        this.restartButton = restartButton;
        this.startButton = startButton;
        this.description = description;
        this.firstLayout = firstLayout;
        this.icon = icon;
        this.secuText = secuText;
        this.title = title;
        this.loginText = loginText;
        this.mcLogo = mcLogo;
        this.barrier = barrier;
    }

    @NonNull
    public static MobileConnectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, which is null when none has been set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MobileConnectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding created for it, typed as this class.
        return ViewDataBinding.<MobileConnectBinding>inflateInternal(inflater, R.layout.was_mobile_connect_fragment, root, attachToRoot, component);
    }
}
