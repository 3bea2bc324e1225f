/*
 * Binds a NestedScrollView layout that holds a link button, a capsule text view, a RecyclerView
 * and three plain text views. Its ids come from app.core.resources.ViewIds and its layout from
 * app.core.resources.LayoutIds. inflate builds the tree from LayoutIds.nestedScrollCapsule and
 * defers to bind. bind checks the six children in a fixed order and either builds the binding or
 * throws with the name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import com.orange.ob1.ui.Ob1CapsuleTextView;
import com.orange.ob1.ui.Ob1LinkButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedScrollCapsuleBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Ob1LinkButton linkButton;

    @NonNull
    public final Ob1CapsuleTextView capsuleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    /**
     * Seven views in lookup order, with the root first. The three TextView parameters can be
     * swapped without a compile error, so keep the order in step with bind.
     */
    public NestedScrollCapsuleBinding(@NonNull NestedScrollView root, @NonNull Ob1LinkButton linkButton, @NonNull Ob1CapsuleTextView capsuleText, @NonNull TextView titleText, @NonNull RecyclerView recyclerList, @NonNull TextView captionText, @NonNull TextView footerText) {

        this.root = root;

        this.linkButton = linkButton;
        this.capsuleText = capsuleText;
        this.titleText = titleText;
        this.recyclerList = recyclerList;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static NestedScrollCapsuleBinding bind(@NonNull View rootView) {

        // Lives outside the labelled block so the code after the block can report the id that
        // failed.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // The link button is checked first. If it is missing, the message names linkButton
            // regardless of the other five views.
            id = ViewIds.linkButton;
            Ob1LinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
            if (linkButton == null) {
                break missingId;
            }

            id = ViewIds.capsuleText;
            // The capsule text view must be an Ob1CapsuleTextView; a view of another class under
            // this id makes the assignment throw ClassCastException.
            Ob1CapsuleTextView capsuleText = ViewBindings.findChildViewById(rootView, id);
            if (capsuleText == null) {
                break missingId;
            }

            // titleText is read from ViewIds.listTitleText, and footerText below from
            // ViewIds.capsuleFooterText. The field names and the id names differ.
            id = ViewIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The list uses the capsuleList id, and the view there must be a RecyclerView.
            id = ViewIds.capsuleList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = ViewIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.capsuleFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. rootView must be a NestedScrollView for
            // the cast.
            return new NestedScrollCapsuleBinding((NestedScrollView) rootView, linkButton, capsuleText, titleText, recyclerList, captionText, footerText);
        }
        // Reached only by a break, so id is the first child that was not found below rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NestedScrollCapsuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. The add, if requested, happens
        // once in the next branch.
        View root = inflater.inflate(LayoutIds.nestedScrollCapsule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The root from the inflater goes through the same checks as any view passed to bind
        // directly.
        return bind(root);
    }

}
