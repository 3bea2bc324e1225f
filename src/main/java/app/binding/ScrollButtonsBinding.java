/*
 * Binds a ScrollView layout with two buttons and two text views. inflate builds it from
 * LayoutRes.scrollButtons, optionally adds it to parent, and calls bind. bind finds the four
 * children by id in order and returns a binding, or throws with the resource name of the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonsBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    /**
     * The root first, then the children in lookup order. The two Button parameters and the two
     * TextView parameters can each be swapped without a compile error.
     */
    public ScrollButtonsBinding(@NonNull ScrollView root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleText, @NonNull TextView bodyText) {

        this.root = root;

        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollButtonsBinding bind(@NonNull View rootView) {

        // Declared outside the block so its value after a break still names the failed lookup.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // Lookup order decides the report. With firstButton present and secondButton absent,
            // the break leaves id at ViewIds.secondButton.
            id = ViewIds.firstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // titleText and bodyText read ViewIds.buttonsTitleText and ViewIds.buttonsBodyText.
            id = ViewIds.buttonsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.buttonsBodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root must itself be a ScrollView.
            return new ScrollButtonsBinding((ScrollView) rootView, firstButton, secondButton, titleText, bodyText);
        }
        // Only a break reaches this line, so id is the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only supplies layout params; the branch below attaches it
        // once when asked.
        View root = inflater.inflate(LayoutRes.scrollButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind checks the four children whether or not the root was added to parent.
        return bind(root);
    }

}
