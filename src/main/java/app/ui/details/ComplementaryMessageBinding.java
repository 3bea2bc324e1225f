/*
 * Wraps an inflated layout whose root is a ScrollView and exposes seven of its descendants as
 * typed fields. inflate builds the view tree, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up each child by id and builds the binding only when all seven are
 * found. Otherwise it throws an exception naming the first id that was absent.
 */
package app.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ComplementaryMessageView;
import com.orange.ob1.ui.Ob1LinkButton;

import app.core.resources.ViewIds;
import app.core.resources.LayoutIds;

public final class ComplementaryMessageBinding implements ViewBinding {
    public final Ob1LinkButton linkButton;
    public final LinearLayout container;
    public final Ob1ComplementaryMessageView complementaryMessage;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView footerText;
    public final ScrollView root;
    public final ScrollView scrollContainer;
    /**
     * Stores each argument as given with no null checks, so bind is the path that guarantees every
     * field is non-null.
     */
    public ComplementaryMessageBinding(final ScrollView root, final ScrollView scrollContainer, final Ob1LinkButton linkButton, final LinearLayout container, final Ob1ComplementaryMessageView complementaryMessage, final TextView primaryText, final TextView secondaryText, final TextView tertiaryText, final TextView footerText) {
        this.root = root;
        this.scrollContainer = scrollContainer;
        this.linkButton = linkButton;
        this.container = container;
        this.complementaryMessage = complementaryMessage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.footerText = footerText;
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }

    public static ComplementaryMessageBinding bind(final View view) {
        // The cast runs before any lookup, so a root that is not a ScrollView fails with
        // ClassCastException rather than the missing-view exception.
        final ScrollView scrollContainer = (ScrollView) view;
        int linkButtonId = ViewIds.complementary_message_link_button;
        // findChildViewById searches only below the given view and never matches the view itself.
        // A match of the wrong class fails at this typed assignment with ClassCastException.
        final Ob1LinkButton linkButton = ViewBindings.findChildViewById(view, linkButtonId);
        if (linkButton != null) {
            // The id variable is reused for every lookup, so when a lookup returns null it still
            // holds that id for the exception at the end. For example, a missing secondary text
            // leaves it at complementary_message_secondary_text.
            linkButtonId = ViewIds.complementary_message_container;
            final LinearLayout container = ViewBindings.findChildViewById(view, linkButtonId);
            if (container != null) {
                linkButtonId = ViewIds.complementary_message_view;
                final Ob1ComplementaryMessageView complementaryMessage = ViewBindings.findChildViewById(view, linkButtonId);
                if (complementaryMessage != null) {
                    linkButtonId = ViewIds.complementary_message_primary_text;
                    final TextView primaryText = ViewBindings.findChildViewById(view, linkButtonId);
                    if (primaryText != null) {
                        linkButtonId = ViewIds.complementary_message_secondary_text;
                        final TextView secondaryText = ViewBindings.findChildViewById(view, linkButtonId);
                        if (secondaryText != null) {
                            linkButtonId = ViewIds.complementary_message_tertiary_text;
                            final TextView tertiaryText = ViewBindings.findChildViewById(view, linkButtonId);
                            if (tertiaryText != null) {
                                linkButtonId = ViewIds.complementary_message_footer_text;
                                final TextView footerText = ViewBindings.findChildViewById(view, linkButtonId);
                                if (footerText != null) {
                                    // The same ScrollView is passed as both root and
                                    // scrollContainer.
                                    return new ComplementaryMessageBinding(scrollContainer, scrollContainer, linkButton, container, complementaryMessage, primaryText, secondaryText, tertiaryText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the held id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(linkButtonId)));
    }

    public static ComplementaryMessageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup container, final boolean attachToParent) {
        // Inflating with attach false still lets a non-null container supply layout parameters for
        // the root. Attaching is done separately, so bind always receives the inflated root
        // itself. container must be non-null when attachToParent is true.
        View view = layoutInflater.inflate(LayoutIds.complementary_message, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
