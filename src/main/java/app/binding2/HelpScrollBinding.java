/*
 * Holds typed references to the views of the layout named by LayoutIds.helpScroll, using the same
 * inflate-then-bind flow. bind finds thirteen required children in a fixed order and throws a
 * NullPointerException naming the first one missing; otherwise it builds the binding around the
 * ScrollView root. It then fills nine mutable fields through findViewById calls whose results are
 * not checked. The required references are final, while in this code the later ones are written
 * only by bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1LinkButton;
import com.orange.ob1.ui.Ob1ListItem;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class HelpScrollBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Ob1LinkButton linkButton;

    @NonNull
    public final Ob1ListItem itemAbout;

    @NonNull
    public final Ob1ListItem itemContact;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Ob1ListItem itemFaq;

    @NonNull
    public final Ob1ListItem itemFeedback;

    @NonNull
    public final Ob1ListItem itemLanguage;

    @NonNull
    public final Ob1ListItem itemNotify;

    @NonNull
    public final Ob1ListItem itemProfile;

    @NonNull
    public final Ob1ListItem itemSecurity;

    /**
     * When built by bind, this is the same object as root, because the root view is passed for
     * both constructor arguments.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    // The procedure tracking entries, looked up once the binding is built.
    public Ob1ListItem itemTrackOrder;
    public Ob1ListItem itemTrackTroubleshooting;
    public Ob1ListItem itemTakeAppt;
    public Ob1ListItem itemTrackApppt;
    public Ob1ListItem itemTrackComplaints;
    public Ob1ListItem itemSubmitComplaint;
    public Ob1ListItem itemHelpContact;
    public Ob1ListItem itemSeeConvHistory;
    public Ob1LinkButton linkMediator;

    /**
     * Stores references only, with no lookups or checks. The nine mutable fields are not
     * parameters, so they stay null here until bind, or other code, assigns them.
     */
    public HelpScrollBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
            @NonNull Ob1ListItem itemProfile, @NonNull Ob1ListItem itemSecurity, @NonNull Ob1ListItem itemNotify,
            @NonNull Ob1ListItem itemLanguage, @NonNull TextView titleText, @NonNull TextView descriptionText,
            @NonNull Ob1ListItem itemFaq, @NonNull Ob1ListItem itemContact, @NonNull Ob1ListItem itemFeedback,
            @NonNull Ob1ListItem itemAbout, @NonNull Ob1LinkButton linkButton, @NonNull LinearLayout footerLayout,
            @NonNull View dividerView) {
        this.root = rootView;
        this.scrollView = scrollView;
        this.itemProfile = itemProfile;
        this.itemSecurity = itemSecurity;
        this.itemNotify = itemNotify;
        this.itemLanguage = itemLanguage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.itemFaq = itemFaq;
        this.itemContact = itemContact;
        this.itemFeedback = itemFeedback;
        this.itemAbout = itemAbout;
        this.linkButton = linkButton;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * The layout is inflated unattached and added with addView only when attachToParent is true.
     * In that case parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static HelpScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.helpScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The caller must pass a ScrollView containing all thirteen required IDs; if any one is
     * missing, the method throws and returns no binding at all.
     */
    @NonNull
    public static HelpScrollBinding bind(@NonNull View rootView) {
        // The root is cast before any child lookup, so a root of the wrong type throws
        // ClassCastException ahead of any missing-view error.
        ScrollView rootView1 = (ScrollView) rootView;

        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the exception, with id still set to the ID that failed.
        missingId: {
            // Order decides which ID is reported. For example, if itemProfile is found but
            // itemSecurity is not, id remains ViewIds.helpItemSecurity and only that resource is
            // named, whatever else is missing.
            id = ViewIds.helpItemProfile;
            Ob1ListItem itemProfile = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemProfile == null) {
                break missingId;
            }

            id = ViewIds.helpItemSecurity;
            Ob1ListItem itemSecurity = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemSecurity == null) {
                break missingId;
            }

            id = ViewIds.helpItemNotify;
            Ob1ListItem itemNotify = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemNotify == null) {
                break missingId;
            }

            id = ViewIds.helpItemLanguage;
            Ob1ListItem itemLanguage = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemLanguage == null) {
                break missingId;
            }

            id = ViewIds.helpTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.helpDescriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.helpItemFaq;
            Ob1ListItem itemFaq = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemFaq == null) {
                break missingId;
            }

            id = ViewIds.helpItemContact;
            Ob1ListItem itemContact = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemContact == null) {
                break missingId;
            }

            id = ViewIds.helpItemFeedback;
            Ob1ListItem itemFeedback = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemFeedback == null) {
                break missingId;
            }

            id = ViewIds.helpItemAbout;
            Ob1ListItem itemAbout = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemAbout == null) {
                break missingId;
            }

            id = ViewIds.helpLinkButton;
            Ob1LinkButton linkButton = (Ob1LinkButton) ViewBindings.findChildViewById(rootView, id);
            if (linkButton == null) {
                break missingId;
            }

            // This is the same ViewIds.footerLayout that AccountDetailBinding uses for
            // layoutExtra, so both layouts must declare a LinearLayout under that ID.
            id = ViewIds.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.helpDividerView;
            // No cast is applied, so any view type carrying this ID satisfies the check.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            HelpScrollBinding binding = new HelpScrollBinding(rootView1, rootView1, itemProfile, itemSecurity, itemNotify, itemLanguage, titleText, descriptionText, itemFaq, itemContact, itemFeedback, itemAbout, linkButton, footerLayout, dividerView);
            // findViewById returns null when the ID is absent from this tree, and none of these
            // nine results is checked. Every one of these fields may be null and must be tested
            // before use.
            binding.itemTrackOrder = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemTrackOrder);
            binding.itemTrackTroubleshooting = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemTrackTroubleshooting);
            binding.itemTakeAppt = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemTakeAppt);
            binding.itemTrackApppt = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemTrackAppt);
            binding.itemTrackComplaints = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemTrackComplaints);
            binding.itemSubmitComplaint = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemSubmitComplaint);
            binding.itemHelpContact = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemHelpContact);
            binding.itemSeeConvHistory = rootView.findViewById(com.orange.orangeetmoi.R.id.helpItemSeeConvHistory);
            // The generic findViewById result is cast to the field type on assignment, so a view
            // of another type with this ID throws ClassCastException here.
            binding.linkMediator = rootView.findViewById(com.orange.orangeetmoi.R.id.helpLinkMediator);
            return binding;
        }
        // The failing numeric ID is turned into its resource name, so the exception message
        // identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
