/*
 * Wraps a LinearLayout-rooted layout with a divider and title and subtitle texts. Only bind is
 * offered, so the caller must inflate the view first; bind finds the three children by ID and
 * throws naming the first one missing.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.ViewIds;

public final class TwoLabelBinding implements ViewBinding {
    public final LinearLayout root;
    public final View divider;
    /**
     * Refers to the same view as root, set from the root cast in bind.
     */
    public final LinearLayout container2;
    public final TextView titleText;
    public final TextView subtitleText;
    public TwoLabelBinding(LinearLayout root, View divider,
            LinearLayout container2, TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.divider = divider;
        this.container2 = container2;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TwoLabelBinding bind(View rootView) {
        int id;
        // A failed lookup breaks here to the throw with id holding that lookup; for example, a
        // missing title leaves id at two_label_title and the subtitle is never searched.
        missingId: {
            id = ViewIds.two_label_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                // Cast before the title lookups, so a root that is not a LinearLayout throws a
                // ClassCastException as soon as the divider is found.
                LinearLayout container2 = (LinearLayout) rootView;

                id = ViewIds.two_label_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.two_label_subtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        return new TwoLabelBinding((LinearLayout) rootView, divider, container2, titleText,
                                subtitleText);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
