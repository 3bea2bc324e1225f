/*
 * Wraps a layout whose root is a ScrollView holding three buttons and two text views, and gives
 * each one a typed final field. inflate builds the view tree and hands it to bind. bind finds
 * every child by ID in a fixed order and either returns a complete binding or throws, so no field
 * is null after construction.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import resources.Layouts;
import resources.ViewIds;

public final class ButtonPanelBinding implements ViewBinding {
    public final ScrollView root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView titleText;
    public final TextView bodyText;
    public ButtonPanelBinding(ScrollView root, Button primaryButton,
            Button secondaryButton, Button tertiaryButton,
            TextView titleText, TextView bodyText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds
     * the view itself when asked; parent must be non-null if attachToParent is true, because
     * addView is called on it.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonPanelBinding bind(View rootView) {
        // Holds the ID of the most recent lookup, so when a lookup fails it still names the view
        // that was missing.
        int id;
        // Each null result breaks out of this labeled block, and only the fully found case returns
        // from inside it; for example, with the primary button present but the secondary absent,
        // id is left at button_panel_secondary and later lookups never run.
        missingId: {
            id = ViewIds.button_panel_primary;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ViewIds.button_panel_secondary;
                Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ViewIds.button_panel_tertiary;
                    Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (tertiaryButton != null) {
                        id = ViewIds.button_panel_title;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.button_panel_body;
                            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                // The root is cast unchecked, so a layout whose root is not a
                                // ScrollView fails here with a ClassCastException.
                                return new ButtonPanelBinding((ScrollView) rootView, primaryButton, secondaryButton, tertiaryButton, titleText, bodyText);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
