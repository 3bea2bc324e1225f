package com.orange.authentication.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of one collapsible section header of the first connection screen: its title and the
 * chevron that turns when the section opens.
 */
public final class ConnectionHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView wasSdkHeaderImage;

    private ConnectionHeaderBinding(@NonNull View rootView, @NonNull AppCompatTextView titleText,
                                    @NonNull AppCompatImageView wasSdkHeaderImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.wasSdkHeaderImage = wasSdkHeaderImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectionHeaderBinding bind(@NonNull View rootView) {
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.was_sdk_header_title);
        AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.was_sdk_header_image);
        if (titleText == null || headerImage == null) {
            throw new NullPointerException("Missing required view in header: "
                    + rootView.getResources().getResourceName(rootView.getId()));
        }
        return new ConnectionHeaderBinding(rootView, titleText, headerImage);
    }
}
