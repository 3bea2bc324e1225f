/*
 * Holds typed references to the views of the layout named by LayoutIds.searchToolbar. inflate
 * loads that layout and passes its root to bind. bind finds eleven children in a fixed order and
 * throws a NullPointerException naming the first missing ID; otherwise it builds the binding. One
 * of those children is handed to ImagePairBinding.bind, which nests that binding inside this one.
 * The FrameLayout root fills both root and searchContainer, and no fields here are left for later
 * lookup.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.orange.care.core.tools.ClearableAutoCompleteTextView;
import com.orange.care.core.ui.CollapsibleToolbar;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class SearchToolbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final CollapsibleToolbar collapsingToolbar;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Holds a nested binding rather than a view; the included ImageView itself is reached through
     * includedIcons.getRoot() or its firstImage field.
     */
    @NonNull
    public final ImagePairBinding includedIcons;

    @NonNull
    public final ImageView logoImage;

    // Same view as the root.
    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final ClearableAutoCompleteTextView searchInput;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    public SearchToolbarBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView backgroundImage, @NonNull CollapsibleToolbar collapsingToolbar,
            @NonNull FrameLayout searchContainer, @NonNull ImageView logoImage, @NonNull ImageView closeIcon,
            @NonNull ImagePairBinding includedIcons, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull ImageView iconImage, @NonNull FrameLayout contentLayout,
            @NonNull ClearableAutoCompleteTextView searchInput) {
        this.root = rootView;
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.collapsingToolbar = collapsingToolbar;
        this.searchContainer = searchContainer;
        this.logoImage = logoImage;
        this.closeIcon = closeIcon;
        this.includedIcons = includedIcons;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent and attachToParent false, so the root gets no layout params from a parent
     * and the addView branch is never reached.
     */
    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.searchToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings here, every view this method stores comes from a checked lookup,
     * so a returned binding has no null fields.
     */
    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.searchAppBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.searchBackgroundImage;
            ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = ViewIds.searchCollapsingToolbar;
            CollapsibleToolbar collapsingToolbar = (CollapsibleToolbar) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // This cast comes after three lookups, so a missing appBar, backgroundImage or
            // collapsingToolbar is reported before a root of the wrong type. From this point, a
            // root that is not a FrameLayout throws ClassCastException.
            FrameLayout rootView1 = (FrameLayout) rootView;

            id = ViewIds.searchLogoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.searchCloseIcon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // Fetched as a plain View because ImagePairBinding.bind does its own cast to
            // ImageView. A view of another type with this ID throws ClassCastException inside that
            // call.
            id = ViewIds.searchIncludedIcons;
            View includedIcons = ViewBindings.findChildViewById(rootView, id);
            if (includedIcons == null) {
                break missingId;
            }
            // The null check inside ImagePairBinding.bind cannot fire here, because a null result
            // has already left the block through the break above.
            ImagePairBinding binding_includedIcons = ImagePairBinding.bind(includedIcons);

            id = ViewIds.searchTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.searchSubtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.searchIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.searchContentLayout;
            FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            ClearableAutoCompleteTextView searchInput = (ClearableAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // rootView1 fills both the rootView parameter and the fifth parameter,
            // searchContainer. Argument order follows the constructor signature, not the order the
            // fields are declared in.
            return new SearchToolbarBinding(rootView1, appBar, backgroundImage, collapsingToolbar, rootView1, logoImage, closeIcon, binding_includedIcons, titleText, subtitleText, iconImage, contentLayout, searchInput);
        }
        // For example, if appBar is found but backgroundImage is not, id still holds
        // ViewIds.searchBackgroundImage, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
