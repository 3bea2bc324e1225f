/*
 * Holds typed references to the views of one list-item layout: a LinearLayout root with an image,
 * an inner LinearLayout and five text labels. inflate builds the view tree from
 * LayoutRes.linearListItem and hands its root to bind. bind finds each child by id, stops at the
 * first one that is absent, and otherwise passes all of them to the constructor. Callers then use
 * the public final fields, and getRoot returns the top-level LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    /**
     * Stores the given views as they are, without checks; bind is the caller that guarantees none
     * is null, and it passes rootView cast to LinearLayout.
     */
    public LinearListItemBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull LinearLayout layout, @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5) {

        this.root = root;

        this.image = image;
        this.layout = layout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearListItemBinding bind(@NonNull View rootView) {

        // Declared outside the labelled block so the statements after it can still read the id
        // that was being looked up when a break left the block.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // Lookups run in field order, and the first absent view decides the error. If image is
            // found but layout is not, id still holds ViewIds.itemLayout when the break fires, and
            // that name ends up in the exception.
            id = ViewIds.itemImage;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
            // returns null when nothing matches. The assignment also checks the type, so a view of
            // another class under this id throws ClassCastException here.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.itemLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.itemLabel1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.itemLabel2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.itemLabel3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.itemLabel4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.itemLabel5;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. rootView must itself be a LinearLayout,
            // or the cast throws ClassCastException.
            return new LinearListItemBinding((LinearLayout) rootView, image, layout, label1, label2, label3, label4, label5);
        }
        // Control reaches this line only through a break, so id is the first missing view's id.
        // Its resource name gives a readable message instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater apply parent's layout params to
        // the root without adding it. The add is then done once, below, only when the caller asks
        // for it.
        View root = inflater.inflate(LayoutRes.linearListItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs whether or not the root was attached, so a layout that lacks a required view
        // fails here with bind's NullPointerException.
        return bind(root);
    }

}
