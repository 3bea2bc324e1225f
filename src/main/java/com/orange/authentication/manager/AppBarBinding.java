/*
 * Wraps an inflated app bar view and its toolbar child in typed fields. Instances come only from
 * bind, which uses the given view as both root and app bar and throws when the toolbar child is
 * missing.
 */
package com.orange.authentication.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.ui.view.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding implements ViewBinding {

    @NonNull
    private final AppBarLayout rootLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Toolbar toolbar;

    private AppBarBinding(@NonNull final AppBarLayout rootLayout, @NonNull final AppBarLayout appBarLayout, @NonNull final Toolbar toolBar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolBar;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull final View view) {
        // The cast throws ClassCastException unless the view passed in is the AppBarLayout itself.
        final AppBarLayout appBarLayout = (AppBarLayout)view;
        final int was_sdk_toolbar = R.id.was_sdk_toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(view, was_sdk_toolbar);
        if (toolbar != null) {
            return new AppBarBinding(appBarLayout, appBarLayout, toolbar);
        }
        // The message names the toolbar's resource id; CoordinatorLayoutBindingImpl lets this
        // exception propagate from its constructor.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(was_sdk_toolbar)));
    }

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return this.rootLayout;
    }
}
