/*
 * Holds typed references to the child views of the details layout, whose root is a ScrollView.
 * bind looks the children up by ID in a fixed order with nested null checks, so the first missing
 * view stops the search. The shared id variable still holds that view's ID, and its resource name
 * goes into the NullPointerException message. inflate creates the layout without attaching it,
 * optionally adds it to the parent and then binds it, so every constructed binding has all fields
 * set.
 */
package app.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1BulletedListItem;
import com.orange.ob1.ui.Ob1LinkButton;

import app.core.resources.ViewIds;
import app.core.resources.LayoutIds;

public final class DetailsBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ScrollView; getRoot returns it, and it is never looked up
     * by ID.
     */
    public final ScrollView rootScroll; 
    public final LinearLayout bodyLayout;  
    /**
     * Each view field below is found in bind through the ViewIds constant of the same name. None
     * is null in a binding made by bind, because bind throws before calling the constructor if any
     * lookup fails.
     */
    public final Ob1BulletedListItem firstBulletItem;
    public final TextView dateText; 
    public final TextView descriptionText;  
    public final LinearLayout detailsContainer;
    public final TextView emailText;  
    public final TextView footerText;  
    public final LinearLayout footerLayout;  
    public final TextView contactText;
    /**
     * Typed as RelativeLayout, so the view with this ID must be one, or bind fails with a
     * ClassCastException.
     */
    public final RelativeLayout headerLayout;
    public final ImageView logoImage;
    public final Ob1LinkButton linkButton;
    public final TextView locationText;
    public final TextView noteText;
    public final TextView phoneText;
    public final TextView priceText;
    public final Ob1BulletedListItem secondBulletItem;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView websiteText;

    /**
     * Parameter order differs from field declaration order, and bind passes arguments in this
     * constructor order. A new view must therefore be added consistently to the fields, the
     * parameters and the call in bind.
     */
    public DetailsBinding(
            ScrollView rootScroll,
            TextView titleText,
            TextView descriptionText,
            TextView priceText,
            LinearLayout detailsContainer,
            TextView dateText, 
            TextView statusText,
            TextView locationText,
            TextView contactText, 
            TextView phoneText,
            TextView emailText,
            TextView websiteText,
            ImageView logoImage,
            RelativeLayout headerLayout,
            LinearLayout bodyLayout,
            LinearLayout footerLayout,
            Ob1LinkButton linkButton, 
            TextView noteText,
            Ob1BulletedListItem firstBulletItem,
            Ob1BulletedListItem secondBulletItem,
            TextView footerText) {

        this.rootScroll = rootScroll;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.detailsContainer = detailsContainer;
        this.dateText = dateText;
        this.statusText = statusText;
        this.locationText = locationText;
        this.contactText = contactText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.websiteText = websiteText;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.linkButton = linkButton;
        this.noteText = noteText;
        this.firstBulletItem = firstBulletItem;
        this.secondBulletItem = secondBulletItem;
        this.footerText = footerText;
    }

    @Override
    public ScrollView getRoot() {
        // Returns the same ScrollView that bind received.
        return rootScroll;
    }

    public static DetailsBinding bind(View rootView) {
        // Holds the ID currently being looked up; after a failed check it names the missing view
        // for the exception below.
        int id;
        id = ViewIds.titleText;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when no view has the ID. Its result type is inferred from the variable, so a view
        // of another class throws ClassCastException instead of returning null.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        // Each successful lookup nests the next one, so the search stops at the first null and
        // later IDs are never tried.
        if (titleText != null) {
            id = ViewIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                id = ViewIds.priceText;
                TextView priceText = ViewBindings.findChildViewById(rootView, id);
                if (priceText != null) {
                    id = ViewIds.detailsContainer;
                    // Lookups follow the constructor's parameter order, not the field order.
                    LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
                    if (detailsContainer != null) {
                        id = ViewIds.dateText;
                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            id = ViewIds.statusText;
                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = ViewIds.locationText;
                                TextView locationText = ViewBindings.findChildViewById(rootView, id);
                                if (locationText != null) {
                                    id = ViewIds.contactText;
                                    TextView contactText = ViewBindings.findChildViewById(rootView, id);
                                    if (contactText != null) {
                                        id = ViewIds.phoneText;
                                        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
                                        if (phoneText != null) {
                                            id = ViewIds.emailText;
                                            TextView emailText = ViewBindings.findChildViewById(rootView, id);
                                            if (emailText != null) {
                                                id = ViewIds.websiteText;
                                                TextView websiteText = ViewBindings.findChildViewById(rootView, id);
                                                if (websiteText != null) {
                                                    id = ViewIds.logoImage;
                                                    ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (logoImage != null) {
                                                        id = ViewIds.headerLayout;
                                                        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (headerLayout != null) {
                                                            id = ViewIds.bodyLayout;
                                                            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (bodyLayout != null) {
                                                                id = ViewIds.footerLayout;
                                                                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerLayout != null) {
                                                                    id = ViewIds.linkButton;
                                                                    Ob1LinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
                                                                    if (linkButton != null) {
                                                                        id = ViewIds.noteText;
                                                                        TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (noteText != null) {
                                                                            id = ViewIds.firstBulletItem;
                                                                            Ob1BulletedListItem firstBulletItem = ViewBindings.findChildViewById(rootView, id);
                                                                            if (firstBulletItem != null) {
                                                                                id = ViewIds.secondBulletItem;
                                                                                Ob1BulletedListItem secondBulletItem = ViewBindings.findChildViewById(rootView, id);
                                                                                if (secondBulletItem != null) {
                                                                                    id = ViewIds.footerText;
                                                                                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (footerText != null) {
                                                                                        // rootView is cast only after all 20 children are
                                                                                        // found. A root that is not a ScrollView therefore
                                                                                        // fails here with a ClassCastException rather than
                                                                                        // the missing-view error.
                                                                                        return new DetailsBinding((ScrollView) rootView,
                                                                                            titleText,
                                                                                            descriptionText,
                                                                                            priceText,
                                                                                            detailsContainer,
                                                                                            dateText,
                                                                                            statusText,
                                                                                            locationText,
                                                                                            contactText,
                                                                                            phoneText,
                                                                                            emailText,
                                                                                            websiteText,
                                                                                            logoImage,
                                                                                            headerLayout,
                                                                                            bodyLayout,
                                                                                            footerLayout,
                                                                                            linkButton,
                                                                                            noteText,
                                                                                            firstBulletItem,
                                                                                            secondBulletItem,
                                                                                            footerText);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if descriptionText is missing, id
        // still equals ViewIds.descriptionText and its resource name goes into the message.
        // getResourceName throws Resources.NotFoundException for an ID with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailsBinding inflate(LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToRoot) {

        // Passing parent with attach set to false lets the parent supply layout parameters for the
        // root without adding it yet.
        View root = inflater.inflate(LayoutIds.details, parent, false);
        // The view is added before binding, so it stays in the parent even if bind then throws.
        // parent must be non-null when attachToRoot is true.
        if (attachToRoot) {
            parent.addView(root);
        }
        // getRoot of the returned binding is this inflated view, whether or not it was attached.
        return bind(root);
    }
}
