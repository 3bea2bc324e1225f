/*
 * Binds the form content layout, whose root is a LinearLayout, to typed fields without inflating
 * anything, so it works on a view that already exists, such as the one FormScreenBinding finds.
 * bind checks each ID in turn with nested null checks and wraps the message and footer views in
 * their own bindings as soon as they are found. The first missing view ends the search, and its ID
 * names the NullPointerException. The root is passed to the constructor twice, so rootLayout and
 * buttonsLayout hold the same view.
 */
package app.ui.form;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1FormEditText;

import app.binding2.RelativeImageTextBinding;
import app.resource.refs.Id;

public final class FormContentBinding implements ViewBinding {

    public final LinearLayout rootLayout; 
    /**
     * Holds the same LinearLayout as rootLayout, because bind passes the root for this parameter
     * too.
     */
    public final LinearLayout buttonsLayout; 
    /**
     * Built from the view with ID Id.message, which MessageBinding.bind casts to its message view
     * type.
     */
    public final MessageBinding headerBinding;
    public final Button submitButton;
    /**
     * Built by RelativeImageTextBinding.bind from the view with ID Id.footer.
     */
    public final RelativeImageTextBinding footerBinding;
    public final TextView errorText;
    public final Ob1FormEditText nameInput;
    public final Ob1FormEditText emailInput;
    public final ImageView iconImage;
    public final ImageView helpImage;
    public final TextView labelText;
    public final TextView hintText;
    public final View divider;

    public FormContentBinding(LinearLayout root,
            MessageBinding header,
            Button sendButton,
            RelativeImageTextBinding footer,
            TextView errorText,
            Ob1FormEditText nameInput,
            Ob1FormEditText emailInput,
            ImageView iconImage,
            ImageView helpImage,
            LinearLayout buttonsLayout,
            TextView labelText,
            TextView hintText,
            View divider) {

        this.rootLayout = root;
        this.headerBinding = header;
        this.submitButton = sendButton;
        this.footerBinding = footer;
        this.errorText = errorText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.iconImage = iconImage;
        this.helpImage = helpImage;
        this.buttonsLayout = buttonsLayout;
        this.labelText = labelText;
        this.hintText = hintText;
        this.divider = divider;
    }

    public static FormContentBinding bind(View rootView) {
        int id;
        id = Id.message;
        // findChildViewById searches only the descendants of rootView. A null here or below sends
        // control to the exception, with id still set to the ID that failed.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // Wrapped before the next lookup, so a view with this ID that is not a message view
            // fails with a ClassCastException from MessageBinding.bind rather than the
            // missing-view error.
            MessageBinding header = MessageBinding.bind(headerView);
            id = Id.submitButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton != null) {
                id = Id.footer;
                View footerView = ViewBindings.findChildViewById(rootView, id);
                if (footerView != null) {
                    // The nested binding is created as soon as the footer view is found, so any
                    // failure inside it surfaces before the remaining IDs are checked.
                    RelativeImageTextBinding footer = RelativeImageTextBinding.bind(footerView);
                    id = Id.errorText;
                    TextView errorText = ViewBindings.findChildViewById(rootView, id);
                    if (errorText != null) {
                        id = Id.nameInput;
                        Ob1FormEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                        if (nameInput != null) {
                            id = Id.emailInput;
                            Ob1FormEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                            if (emailInput != null) {
                                id = Id.iconImage;
                                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                if (iconImage != null) {
                                    id = Id.helpImage;
                                    ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
                                    if (helpImage != null) {
                                        // The root is cast after eight lookups and before the last
                                        // three, so a root that is not a LinearLayout throws
                                        // ClassCastException here even if a later view is missing.
                                        LinearLayout root = (LinearLayout) rootView;
                                        id = Id.labelText;
                                        TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                        if (labelText != null) {
                                            id = Id.hintText;
                                            TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                            if (hintText != null) {
                                                id = Id.divider;
                                                // Typed as plain View, so any view class with this
                                                // ID is accepted.
                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    return new FormContentBinding(root,
                                                        header,
                                                        sendButton,
                                                        footer,
                                                        errorText,
                                                        nameInput,
                                                        emailInput,
                                                        iconImage,
                                                        helpImage,
                                                        root,
                                                        labelText,
                                                        hintText,
                                                        divider);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup returned null, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the root LinearLayout, which is also buttonsLayout.
        return rootLayout;
    }
}
