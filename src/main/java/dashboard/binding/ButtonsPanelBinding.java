/*
 * Binds the buttons-panel layout to typed view fields. Each inflate overload hands off to the next
 * one, and all of them end in inflate(View). That method looks up five required children by
 * resource ID and passes them, with the root, to the constructor. If a child is missing,
 * construction stops with a NullPointerException that names the ID, so any binding that does exist
 * holds all six views.
 */
package dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.resources.LayoutIds;
import res.ResourceIds;

public final class ButtonsPanelBinding implements ViewBinding {

    @NonNull
    public final Button firstButton;

    @NonNull
    public final ImageView iconView;

    /**
     * Holds the view that inflate(View) received, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the views as given, without checks; inflate(View) is the path that verifies they
     * exist.
     */
    public ButtonsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
                               @NonNull Button secondButton, @NonNull ImageView iconView, @NonNull TextView titleText,
                               @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonsPanelBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root instead of the
        // parent, while a non-null viewGroup still supplies layout params; attaching is done by
        // hand below.
        final View root = inflater.inflate(LayoutIds.BUTTONS_PANEL, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, since addView is called on it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return inflate(root);
    }

    @NonNull
    public static ButtonsPanelBinding inflate(@NonNull View rootView) {
        // Lookups run in a fixed order, so when several children are missing only the first one is
        // reported.
        final Button firstButton = ViewBindings.findChildViewById(rootView, ResourceIds.FIRST_BUTTON);
        if (firstButton == null) {
            final int missingId = ResourceIds.FIRST_BUTTON;
            final String missingIdName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        final Button secondButton = ViewBindings.findChildViewById(rootView, ResourceIds.SECOND_BUTTON);
        if (secondButton == null) {
            final int missingId = ResourceIds.SECOND_BUTTON;
            final String missingIdName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        final ImageView iconView = ViewBindings.findChildViewById(rootView, ResourceIds.ICON_VIEW);
        if (iconView == null) {
            final int missingId = ResourceIds.ICON_VIEW;
            final String missingIdName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        final TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.TITLE_TEXT);
        if (titleText == null) {
            final int missingId = ResourceIds.TITLE_TEXT;
            final String missingIdName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        final TextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.SUBTITLE_TEXT);
        if (subtitleText == null) {
            final int missingId = ResourceIds.SUBTITLE_TEXT;
            final String missingIdName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
        // after all five children were found.
        return new ButtonsPanelBinding((ConstraintLayout) rootView, firstButton, secondButton,
                iconView, titleText, subtitleText);
    }
}
