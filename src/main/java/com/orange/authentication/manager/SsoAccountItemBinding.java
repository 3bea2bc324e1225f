/*
 * Typed holder for the views of an SSO account row, built through data binding, plus the
 * AccountItem shown in it. inflate inflates was_sso_fragment and returns its binding; subclasses
 * such as SsoFragmentBindingImpl supply the eight views and implement setAccountInfo, which stores
 * the item and schedules the texts to be redrawn from it.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SsoAccountItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView chevron;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView subtitle;
    @NonNull
    public final AppCompatImageView accountLogo;
    @NonNull
    public final View separator;
    @NonNull
    public final ConstraintLayout ssoBlock;
    @NonNull
    public final AppCompatTextView ssoState;
    @NonNull
    public final ImageView trash;
    /**
     * Item whose texts SsoFragmentBindingImpl copies into title and subtitle; null leaves both
     * views with null text.
     */
    @Nullable
    protected AccountItem accountInfo;

    /**
     * Views are taken positionally and kept in final fields; SsoFragmentBindingImpl passes 0 as
     * localFieldCount.
     */
    public SsoAccountItemBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final AppCompatImageView chevron, @NonNull final AppCompatTextView title, @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatImageView accountLogo, @NonNull final View separator, @NonNull final ConstraintLayout ssoBlock, @NonNull final AppCompatTextView ssoState, @NonNull final ImageView trash) {
        super(bindingComponent, root, localFieldCount);
        this.chevron = chevron;
        this.title = title;
        this.subtitle = subtitle;
        this.accountLogo = accountLogo;
        this.separator = separator;
        this.ssoBlock = ssoBlock;
        this.ssoState = ssoState;
        this.trash = trash;
    }

    public static SsoAccountItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SsoAccountItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding created for it.
        return ViewDataBinding.<SsoAccountItemBinding>inflateInternal(inflater, R.layout.was_sso_fragment, root, attachToRoot, component);
    }

    /**
     * Implementations store the item and request a rebind so the new texts appear on the next
     * binding pass.
     */
    public abstract void setAccountInfo(@Nullable final AccountItem accountInfo);
}
