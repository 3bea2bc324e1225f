/*
 * Wraps a header view made of a constraint layout with an image and a title child. bind looks both
 * children up by id and throws if either is missing, so an instance always has all three views.
 */
package com.orange.authentication.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.view.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView headerImage;
    @NonNull
    public final AppCompatTextView headerTitle;

    private HeaderBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final AppCompatImageView headerImage, @NonNull final AppCompatTextView headerTitle) {
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull final View view) {
        // holds the id of the view being looked up, reported if it is missing
        int missingId = R.id.was_sdk_header_image;
        final AppCompatImageView headerImage = ViewBindings.findChildViewById(view, missingId);
        if (headerImage != null) {
            missingId = R.id.was_sdk_header_title;
            // missingId is switched before this lookup so that, if the title is absent, the
            // exception names the title id rather than the image id.
            final AppCompatTextView headerTitle = ViewBindings.findChildViewById(view, missingId);
            if (headerTitle != null) {
                // The cast assumes the root is a ConstraintLayout; any other view type raises
                // ClassCastException here.
                return new HeaderBinding((ConstraintLayout)view, headerImage, headerTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
