/*
 * Wraps a NestedScrollView-rooted settings layout with five list items, a linear container and a
 * title text. inflate builds the view tree and hands it to bind, which searches for the seven
 * children by ID in a fixed order. bind returns a binding only if all seven are found; otherwise
 * it throws naming the first missing one, so no field is null after construction.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.orange.ob1.ui.Ob1ListItem;

import resources.Layouts;
import resources.ViewIds;

public final class SettingsListItemsBinding implements ViewBinding {
    public final NestedScrollView root;
    public final Ob1ListItem itemFirst;
    public final Ob1ListItem itemSecond;
    public final Ob1ListItem itemThird;
    public final Ob1ListItem itemFourth;
    public final Ob1ListItem itemFifth;
    public final LinearLayout container;
    public final TextView titleText;
    public SettingsListItemsBinding(NestedScrollView root,
            Ob1ListItem itemFirst, Ob1ListItem itemSecond,
            Ob1ListItem itemThird, Ob1ListItem itemFourth,
            Ob1ListItem itemFifth, LinearLayout container,
            TextView titleText) {
        this.root = root;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.itemFifth = itemFifth;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent supplies layout parameters only, then attaches when
     * attachToParent is true; that case needs a non-null parent.
     */
    public static SettingsListItemsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.settings_list_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsListItemsBinding bind(View rootView) {
        // Holds the ID of the current lookup so the exception can report which view was absent.
        int id;
        // Each missing view breaks out of this labeled block to the throw and skips the later
        // lookups; for example, if the first three items exist but the fourth does not, id is left
        // at settings_list_item_fourth and the message names that resource.
        missingId: {
            id = ViewIds.settings_list_item_first;
            Ob1ListItem itemFirst = ViewBindings.findChildViewById(rootView, id);
            if (itemFirst != null) {
                id = ViewIds.settings_list_item_second;
                Ob1ListItem itemSecond = ViewBindings.findChildViewById(rootView, id);
                if (itemSecond != null) {
                    id = ViewIds.settings_list_item_third;
                    Ob1ListItem itemThird = ViewBindings.findChildViewById(rootView, id);
                    if (itemThird != null) {
                        id = ViewIds.settings_list_item_fourth;
                        Ob1ListItem itemFourth = ViewBindings.findChildViewById(rootView, id);
                        if (itemFourth != null) {
                            id = ViewIds.settings_list_item_fifth;
                            Ob1ListItem itemFifth = ViewBindings.findChildViewById(rootView, id);
                            if (itemFifth != null) {
                                id = ViewIds.settings_list_container;
                                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = ViewIds.settings_list_title;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        // The root cast is unchecked, so a root that is not a
                                        // NestedScrollView throws a ClassCastException here, after
                                        // all seven lookups have succeeded.
                                        return new SettingsListItemsBinding((NestedScrollView) rootView, itemFirst,
                                                itemSecond, itemThird, itemFourth, itemFifth, container, titleText);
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
                break missingId;
            }
            break missingId;
        }
        // getResourceName converts the numeric ID to a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
