/*
 * Holds typed references to the views of the layout named by LayoutIds.accountDetail. inflate
 * loads that layout, optionally adds it to a parent, and passes its root to bind. bind looks up
 * twenty-three required children by ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find; if all are found, it hands them to the constructor. It then fills
 * thirteen mutable fields through findViewById calls whose results are not checked. The required
 * references are final and set once, while in this code the mutable ones are written only by bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

/**
 * Implements ViewBinding, so callers reach the inflated tree through getRoot and the named child
 * fields without repeating any lookups.
 */
public final class AccountDetailBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final Ob1ListItem itemAbout;

    @NonNull
    public final Ob1ListItem itemAddress;

    @NonNull
    public final Ob1ListItem itemBilling;

    @NonNull
    public final Ob1ListItem itemBirthday;

    @NonNull
    public final Ob1ListItem itemEmail;

    @NonNull
    public final Ob1ListItem itemLanguage;

    @NonNull
    public final Ob1ListItem itemNotify;

    @NonNull
    public final Ob1ListItem itemPhone;

    @NonNull
    public final Ob1ListItem itemPrivacy;

    @NonNull
    public final Ob1ListItem itemSecurity;

    @NonNull
    public final Ob1ListItem itemTheme;

    /**
     * When built by bind, this is the same object as root, because the root view is passed for
     * both constructor arguments.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Filled from ViewIds.footerLayout rather than an account-prefixed ID; HelpScrollBinding reads
     * the same ID for its footerLayout field.
     */
    @NonNull
    public final LinearLayout layoutExtra;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final Ob1MessageView messageView;

    @NonNull
    public final Ob1SubtitleBarBigTextView subtitleBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    // The profile screen's entries, looked up once the binding is built.
    public Ob1ListItem itemPremium;
    public Ob1ListItem itemPersonalInfo;
    public Ob1ListItem itemMeanOfPayments;
    public Ob1ListItem itemTrackProcedures;
    public Ob1ListItem itemDocuments;
    public Ob1ListItem itemPreferencesCom;
    public Ob1ListItem itemConfidentiality;
    public Ob1ListItem itemNotifications;
    public Ob1ListItem itemApps;
    public Ob1ListItem itemRateApp;
    public Button itemLogout;
    public ImageView fragmentProfileIvAvatar;
    public ViewGroup fragmentProfileLayout;

    /**
     * Only stores the given references and does no lookups or null checks of its own. The thirteen
     * mutable fields are not parameters, so a binding built directly with this constructor leaves
     * them null until something assigns them, as bind does.
     */
    public AccountDetailBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView scrollView,
            @NonNull ImageView imageTop, @NonNull ImageView imageBottom, @NonNull LinearLayout layoutFirst,
            @NonNull LinearLayout layoutSecond, @NonNull View divider, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull Ob1ListItem itemEmail,
            @NonNull Ob1ListItem itemPhone, @NonNull Ob1ListItem itemAddress, @NonNull Ob1ListItem itemBirthday,
            @NonNull Button actionButton, @NonNull Ob1ListItem itemNotify, @NonNull Ob1ListItem itemPrivacy,
            @NonNull Ob1ListItem itemLanguage, @NonNull Ob1ListItem itemTheme, @NonNull Ob1ListItem itemSecurity,
            @NonNull Ob1ListItem itemBilling, @NonNull Ob1SubtitleBarBigTextView subtitleBar,
            @NonNull Ob1ListItem itemAbout, @NonNull LinearLayout layoutExtra, @NonNull Ob1MessageView messageView) {
        this.root = rootView;
        this.scrollView = scrollView;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.itemEmail = itemEmail;
        this.itemPhone = itemPhone;
        this.itemAddress = itemAddress;
        this.itemBirthday = itemBirthday;
        this.actionButton = actionButton;
        this.itemNotify = itemNotify;
        this.itemPrivacy = itemPrivacy;
        this.itemLanguage = itemLanguage;
        this.itemTheme = itemTheme;
        this.itemSecurity = itemSecurity;
        this.itemBilling = itemBilling;
        this.subtitleBar = subtitleBar;
        this.itemAbout = itemAbout;
        this.layoutExtra = layoutExtra;
        this.messageView = messageView;
    }

    /**
     * Returns the view that bind received, already cast to NestedScrollView.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false and, if requested, attaches afterwards with addView.
     * Passing parent still lets the inflater build layout params for the root. When attachToParent
     * is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.accountDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The caller must supply a NestedScrollView whose tree contains every required ID; a view
     * missing any one of them makes this method throw instead of returning a partial binding.
     */
    @NonNull
    public static AccountDetailBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before any missing child could be reported.
        NestedScrollView rootView1 = (NestedScrollView) rootView;

        // id always holds the ID of the lookup in progress, so after a break out of the labeled
        // block it names the view that was missing.
        int id;
        // Each failed check leaves this block with break, which skips the return so control falls
        // through to the exception below. Only a run in which every lookup succeeds reaches the
        // constructor call.
        missingId: {
            // Lookups run in this fixed order, and the first absent view decides the error. For
            // example, if imageTop and imageBottom are found but layoutFirst is not, id stays
            // ViewIds.accountLayoutFirst and the message names that resource even when later views
            // are also missing.
            id = ViewIds.accountImageTop;
            // Each cast assumes the view with that ID has the declared type. A view of another
            // type throws ClassCastException here rather than reaching the missing-view error.
            ImageView imageTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = ViewIds.accountImageBottom;
            ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            id = ViewIds.accountLayoutFirst;
            LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = ViewIds.accountLayoutSecond;
            LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = ViewIds.accountDivider;
            // Kept as a plain View with no cast, so a view of any type with this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.accountTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.accountSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.accountValueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.accountItemEmail;
            Ob1ListItem itemEmail = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemEmail == null) {
                break missingId;
            }

            id = ViewIds.accountItemPhone;
            Ob1ListItem itemPhone = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemPhone == null) {
                break missingId;
            }

            id = ViewIds.accountItemAddress;
            Ob1ListItem itemAddress = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemAddress == null) {
                break missingId;
            }

            id = ViewIds.accountItemBirthday;
            Ob1ListItem itemBirthday = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemBirthday == null) {
                break missingId;
            }

            id = ViewIds.accountActionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.accountItemNotify;
            Ob1ListItem itemNotify = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemNotify == null) {
                break missingId;
            }

            id = ViewIds.accountItemPrivacy;
            Ob1ListItem itemPrivacy = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacy == null) {
                break missingId;
            }

            id = ViewIds.accountItemLanguage;
            Ob1ListItem itemLanguage = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemLanguage == null) {
                break missingId;
            }

            id = ViewIds.accountItemTheme;
            Ob1ListItem itemTheme = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemTheme == null) {
                break missingId;
            }

            id = ViewIds.accountItemSecurity;
            Ob1ListItem itemSecurity = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemSecurity == null) {
                break missingId;
            }

            id = ViewIds.accountItemBilling;
            Ob1ListItem itemBilling = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemBilling == null) {
                break missingId;
            }

            id = ViewIds.accountSubtitleBar;
            Ob1SubtitleBarBigTextView subtitleBar = (Ob1SubtitleBarBigTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleBar == null) {
                break missingId;
            }

            id = ViewIds.accountItemAbout;
            Ob1ListItem itemAbout = (Ob1ListItem) ViewBindings.findChildViewById(rootView, id);
            if (itemAbout == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            LinearLayout layoutExtra = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) {
                break missingId;
            }

            id = ViewIds.accountMessageView;
            Ob1MessageView messageView = (Ob1MessageView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, not the order the fields are
            // declared in. Adding or removing a required view means changing the signature, this
            // call and the lookups above together.
            AccountDetailBinding binding = new AccountDetailBinding(rootView1, rootView1, imageTop, imageBottom, layoutFirst, layoutSecond, divider, titleText, subtitleText, valueText, itemEmail, itemPhone, itemAddress, itemBirthday, actionButton, itemNotify, itemPrivacy, itemLanguage, itemTheme, itemSecurity, itemBilling, subtitleBar, itemAbout, layoutExtra, messageView);
            // findViewById returns null when no view in the tree has the ID, and none of these
            // thirteen results is checked. Each field may therefore be null, and callers must test
            // it before use. These calls run only after every required view has been found, so a
            // missing required view throws before any of them happen.
            binding.itemPremium = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemPremium);
            binding.itemPersonalInfo = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemPersonalInfo);
            binding.itemMeanOfPayments = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemMeanOfPayments);
            binding.itemTrackProcedures = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemTrackProcedures);
            binding.itemDocuments = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemDocuments);
            binding.itemPreferencesCom = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemPreferencesCom);
            binding.itemConfidentiality = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemConfidentiality);
            binding.itemNotifications = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemNotifications);
            binding.itemApps = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemApps);
            binding.itemRateApp = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemRateApp);
            binding.itemLogout = rootView.findViewById(com.orange.orangeetmoi.R.id.accountItemLogout);
            binding.fragmentProfileIvAvatar = rootView.findViewById(com.orange.orangeetmoi.R.id.fragment_profile_iv_avatar);
            binding.fragmentProfileLayout = rootView.findViewById(com.orange.orangeetmoi.R.id.fragment_profile_layout);
            return binding;
        }
        // getResourceName turns the numeric ID into its full resource name. The message therefore
        // reads "Missing required view with ID: " followed by package, type and entry name rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
