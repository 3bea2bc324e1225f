/*
 * Binds a settings layout to typed references for its required child views. inflate inflates the
 * layout LayoutIds.settingsScreen under a parent without attaching it, adds it to the parent only
 * when asked, and then passes it to bind. bind looks up each child by its ViewIds constant in a
 * fixed order and casts it to the expected widget type. If any child is missing, bind throws a
 * NullPointerException built by nullView that names the missing resource; otherwise it casts the
 * root to LinearLayout and builds the binding. The resulting object stores only references to the
 * live views, so changes made through its fields show on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

/**
 * Each instance holds one final reference per required view plus the root; bind and inflate build
 * an instance only after every lookup succeeded, so through those paths no field is null.
 */
public final class SettingsScreenBinding implements ViewBinding {
    /**
     * Root of the bound layout and the value of getRoot; bind gets it by casting the view it was
     * handed, not through an id lookup.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * First of three section containers, each found by its own ViewIds constant somewhere under
     * the root.
     */
    @NonNull
    public final LinearLayout firstSection;

    @NonNull
    public final LinearLayout secondSection;

    @NonNull
    public final LinearLayout thirdSection;

    /**
     * Two buttons resolved by id; their listeners are not set here.
     */
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * First of fifteen Ob1ListItem references; each has its own id constant and its own null check
     * in bind.
     */
    @NonNull
    public final Ob1ListItem listItem1;

    @NonNull
    public final Ob1ListItem listItem2;

    @NonNull
    public final Ob1ListItem listItem3;

    @NonNull
    public final Ob1ListItem listItem4;

    @NonNull
    public final Ob1ListItem listItem5;

    @NonNull
    public final Ob1ListItem listItem6;

    @NonNull
    public final Ob1ListItem listItem7;

    @NonNull
    public final Ob1ListItem listItem8;

    @NonNull
    public final Ob1ListItem listItem9;

    @NonNull
    public final Ob1ListItem listItem10;

    @NonNull
    public final Ob1ListItem listItem11;

    @NonNull
    public final Ob1ListItem listItem12;

    @NonNull
    public final Ob1ListItem listItem13;

    @NonNull
    public final Ob1ListItem listItem14;

    @NonNull
    public final Ob1ListItem listItem15;

    /**
     * One of two image views looked up by id.
     */
    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * First of seven row containers, typed as LinearLayout because bind casts the found view to
     * that class.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final LinearLayout row6;

    @NonNull
    public final LinearLayout row7;

    /**
     * One of the plain TextView references; the fields typed TextView here are each resolved and
     * checked separately.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * Typed as the library's Ob1SubtitleBarBigTextView, so the layout entry for this id must be
     * that class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final Ob1SubtitleBarBigTextView subtitleBar;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * A Space view, also required: bind fails if the layout lacks it.
     */
    @NonNull
    public final Space spacer;

    public SettingsScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout firstSection,
            @NonNull LinearLayout secondSection,
            @NonNull LinearLayout thirdSection,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull Ob1ListItem listItem1,
            @NonNull Ob1ListItem listItem2,
            @NonNull Ob1ListItem listItem3,
            @NonNull Ob1ListItem listItem4,
            @NonNull Ob1ListItem listItem5,
            @NonNull Ob1ListItem listItem6,
            @NonNull Ob1ListItem listItem7,
            @NonNull Ob1ListItem listItem8,
            @NonNull Ob1ListItem listItem9,
            @NonNull Ob1ListItem listItem10,
            @NonNull Ob1ListItem listItem11,
            @NonNull Ob1ListItem listItem12,
            @NonNull Ob1ListItem listItem13,
            @NonNull Ob1ListItem listItem14,
            @NonNull Ob1ListItem listItem15,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull LinearLayout row1,
            @NonNull LinearLayout row2,
            @NonNull LinearLayout row3,
            @NonNull LinearLayout row4,
            @NonNull LinearLayout row5,
            @NonNull LinearLayout row6,
            @NonNull LinearLayout row7,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText,
            @NonNull Ob1SubtitleBarBigTextView subtitleBar,
            @NonNull TextView valueText,
            @NonNull TextView detailText,
            @NonNull TextView footerText,
            @NonNull Space spacer) {
        this.rootLayout = rootLayout;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listItem1 = listItem1;
        this.listItem2 = listItem2;
        this.listItem3 = listItem3;
        this.listItem4 = listItem4;
        this.listItem5 = listItem5;
        this.listItem6 = listItem6;
        this.listItem7 = listItem7;
        this.listItem8 = listItem8;
        this.listItem9 = listItem9;
        this.listItem10 = listItem10;
        this.listItem11 = listItem11;
        this.listItem12 = listItem12;
        this.listItem13 = listItem13;
        this.listItem14 = listItem14;
        this.listItem15 = listItem15;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.subtitleBar = subtitleBar;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.spacer = spacer;
    }

    /**
     * Implements ViewBinding by returning the LinearLayout stored at construction, which through
     * bind is the same view bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Resolves all required children one after another and stops at the first missing one, so the
     * exception reports only that id even when several are absent. A view found under an id but of
     * another class makes a cast throw ClassCastException instead.
     */
    @NonNull
    public static SettingsScreenBinding bind(@NonNull View rootView) {
        // viewId is reassigned before each lookup so the failure branch always reports the id that
        // was just searched for.
        int viewId = ViewIds.firstSection;
        // findChildViewById searches the descendants of rootView; casting a null result does not
        // throw, so the null check that follows is what catches a missing view.
        LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (firstSection == null) {
            // nullView only builds the exception; the throw happens here and ends bind.
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.secondSection;
        LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (secondSection == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.thirdSection;
        LinearLayout thirdSection = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (thirdSection == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.primaryButton;
        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
        if (primaryButton == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.secondaryButton;
        Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
        if (secondaryButton == null) {
            throw nullView(viewId, rootView);
        }
        // The fifteen list items follow the same find, cast, check pattern; a new item needs a
        // field, a constructor parameter, a lookup block and an argument in the matching position.
        viewId = ViewIds.listItem1;
        Ob1ListItem listItem1 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem1 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem2;
        Ob1ListItem listItem2 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem2 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem3;
        Ob1ListItem listItem3 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem3 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem4;
        Ob1ListItem listItem4 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem4 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem5;
        Ob1ListItem listItem5 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem5 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem6;
        Ob1ListItem listItem6 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem6 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem7;
        Ob1ListItem listItem7 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem7 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem8;
        Ob1ListItem listItem8 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem8 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem9;
        Ob1ListItem listItem9 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem9 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem10;
        Ob1ListItem listItem10 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem10 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem11;
        Ob1ListItem listItem11 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem11 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem12;
        Ob1ListItem listItem12 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem12 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem13;
        Ob1ListItem listItem13 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem13 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem14;
        Ob1ListItem listItem14 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem14 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.listItem15;
        Ob1ListItem listItem15 = (Ob1ListItem) ViewBindings.findChildViewById(rootView, viewId);
        if (listItem15 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.leftImage;
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (leftImage == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.rightImage;
        ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (rightImage == null) {
            throw nullView(viewId, rootView);
        }
        // The seven rows are checked in numeric order, after the images and before the text views.
        viewId = ViewIds.row1;
        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row1 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row2;
        LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row2 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row3;
        LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row3 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row4;
        LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row4 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row5;
        LinearLayout row5 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row5 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row6;
        LinearLayout row6 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row6 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.row7;
        LinearLayout row7 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (row7 == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (titleText == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (subtitleText == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.captionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (captionText == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.subtitleBar;
        // The cast here is to the library's view class, not to TextView.
        Ob1SubtitleBarBigTextView subtitleBar = (Ob1SubtitleBarBigTextView) ViewBindings.findChildViewById(rootView, viewId);
        if (subtitleBar == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.valueText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (valueText == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.detailText;
        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (detailText == null) {
            throw nullView(viewId, rootView);
        }
        viewId = ViewIds.footerText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (footerText == null) {
            throw nullView(viewId, rootView);
        }
        // Last lookup: once it passes, every required child has been found and cast.
        viewId = ViewIds.spacer;
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, viewId);
        if (spacer == null) {
            throw nullView(viewId, rootView);
        }
        // The root cast runs only after all children are found, so a non-LinearLayout root throws
        // ClassCastException here. Many arguments share a type, so a swapped pair would still
        // compile and bind the wrong views; order must match the constructor exactly.
        return new SettingsScreenBinding(
                (LinearLayout) rootView,
                firstSection,
                secondSection,
                thirdSection,
                primaryButton,
                secondaryButton,
                listItem1,
                listItem2,
                listItem3,
                listItem4,
                listItem5,
                listItem6,
                listItem7,
                listItem8,
                listItem9,
                listItem10,
                listItem11,
                listItem12,
                listItem13,
                listItem14,
                listItem15,
                leftImage,
                rightImage,
                row1,
                row2,
                row3,
                row4,
                row5,
                row6,
                row7,
                titleText,
                subtitleText,
                captionText,
                subtitleBar,
                valueText,
                detailText,
                footerText,
                spacer);
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout's own root rather
     * than parent, which bind needs in order to cast it to LinearLayout.
     */
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.settingsScreen, parent, false);
        // Attaching is done by hand after inflating; because it happens before bind, a failing
        // bind leaves the view already added to parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs on the inflated root whether or not it was attached, so the result is the
        // same in both cases.
        return bind(view);
    }

    // Builds the exception reported when a required child view is absent from the layout.
    private static NullPointerException nullView(int viewId, View rootView) {
        // getResourceName gives the full name of the id for the message; an id unknown to the
        // resources makes it throw Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // The message is the fixed prefix followed directly by the resource name.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
