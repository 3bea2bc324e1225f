/*
 * Abstract binding for one account row of the manage screen. It keeps the row's buttons, icons,
 * texts and divider as public final fields, plus a protected AccountItem view model that
 * subclasses set through setViewModel. The static inflate methods inflate the row layout through
 * the data-binding runtime and cast the result to this type.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ManageItemFragmentBinding extends ViewDataBinding {

    public final AppCompatButton editButton;
    public final AppCompatButton deleteButton;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout itemLayout;
    public final AppCompatImageView arrowImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final View divider;
    public final AppCompatTextView statusText;
    protected AccountItem viewModel;

    /**
     * Stores each view exactly as passed, with no checks, so callers must pass them in this
     * parameter order; localFieldCount goes unchanged to the superclass.
     */
    public ManageItemFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton editButton
            , AppCompatButton deleteButton
            , AppCompatImageView iconImage
            , ConstraintLayout itemLayout
            , AppCompatImageView arrowImage
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , View divider
            , AppCompatTextView statusText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.statusText = statusText;
    }

    public static ManageItemFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the runtime's default binding component; the second overload lets the caller pass
        // its own.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ManageItemFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast requires the binding created for this layout to extend this type; attachToRoot
        // decides whether the inflated view is added to root.
        return (ManageItemFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.was_manage_item_fragment, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(AccountItem viewModel);
}
