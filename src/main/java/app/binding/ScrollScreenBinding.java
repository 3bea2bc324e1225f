/*
 * Gives typed access to a ScrollView screen with sixteen named children: two buttons, an image,
 * three LinearLayouts, a RelativeLayout header and nine text views. inflate builds the tree from
 * LayoutRes.scrollScreen, attaches it to parent only when asked, and calls bind. bind looks up
 * every child by its id in the order of the fields. It stops at the first one not found and throws
 * a NullPointerException carrying that id's resource name. Otherwise it passes the root and all
 * sixteen views to the constructor. Each field name matches its ViewIds name except image, which
 * comes from screenImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollScreenBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button startButton;

    @NonNull
    public final Button endButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout layoutMiddle;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView noteText;

    /**
     * Seventeen positional parameters, nine of them TextView, so swapped arguments among the text
     * views or among the three LinearLayouts compile silently. Keep this order identical to the
     * lookups in bind and to the field list.
     */
    public ScrollScreenBinding(@NonNull ScrollView root, @NonNull Button startButton, @NonNull Button endButton, @NonNull ImageView image, @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutMiddle, @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout headerLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView footerText, @NonNull TextView noteText) {

        this.root = root;

        this.startButton = startButton;
        this.endButton = endButton;
        this.image = image;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollScreenBinding bind(@NonNull View rootView) {

        // Kept outside the labelled block so the error code after it can read the id of the lookup
        // that failed.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // The lookups run top to bottom, and the first null ends them. If the buttons and
            // image exist but layoutTop does not, id is ViewIds.layoutTop when the break fires,
            // and later views are never searched.
            id = ViewIds.startButton;
            // findChildViewById searches the views below rootView, not rootView itself, and gives
            // null when no match exists. The assignment's type check throws ClassCastException if
            // the view under this id is not a Button.
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = ViewIds.endButton;
            Button endButton = ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break missingId;
            }

            // The image field is filled from ViewIds.screenImage.
            id = ViewIds.screenImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The three LinearLayouts are told apart only by id: layoutTop, layoutMiddle and
            // layoutBottom.
            id = ViewIds.layoutTop;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = ViewIds.layoutMiddle;
            LinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = ViewIds.layoutBottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            // The header must be a RelativeLayout; any other class under headerLayout fails on
            // this assignment.
            id = ViewIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // Nine TextView lookups follow, from titleText to noteText. Each one must exist and be
            // a TextView or a subclass.
            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed. rootView must itself be a ScrollView,
            // or the cast throws ClassCastException.
            return new ScrollScreenBinding((ScrollView) rootView, startButton, endButton, image, layoutTop, layoutMiddle, layoutBottom, headerLayout, titleText, subtitleText, detailText, valueText, labelText, priceText, statusText, footerText, noteText);
        }
        // Control arrives only by a break, so id is the first missing child. getResourceName gives
        // its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the root take parent's layout params
        // without being added. The branch below performs the single add when requested.
        View root = inflater.inflate(LayoutRes.scrollScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The same bind checks apply to a freshly inflated tree as to any view passed in directly,
        // so a layout lacking one of the sixteen children fails here.
        return bind(root);
    }

}
