/*
 * Builds typed references to a scrolling page holding three text views and two link buttons.
 * inflate creates the layout and passes it to bind; bind can also be called on a view inflated
 * elsewhere. Children are looked up in a fixed order: title, subtitle, first link, detail, second
 * link. The first ID not found is turned into a resource name and thrown, so no binding is ever
 * built with a null child.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1LinkButton;

import com.orange.orangeetmoi.R;
/**
 * Typed view references for layout R.layout.customer_documents_no_purchase. The layout root is itself the ScrollView, so root
 * and scrollView always hold the same instance.
 */
public final class ScrollLinkBinding2 implements ViewBinding {
    public final ScrollView root;

    public final ScrollView scrollView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final Ob1LinkButton firstLinkButton;

    public final TextView detailView;

    public final Ob1LinkButton secondLinkButton;

    public ScrollLinkBinding2(ScrollView root, ScrollView scrollView, TextView titleView, TextView subtitleView, Ob1LinkButton firstLinkButton, TextView detailView, Ob1LinkButton secondLinkButton) {
        this.root = root;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstLinkButton = firstLinkButton;
        this.detailView = detailView;
        this.secondLinkButton = secondLinkButton;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates unattached so the returned view is the ScrollView itself, which bind requires, and
     * only then adds it to the parent if asked; a null parent with attachToParent true makes
     * addView throw.
     */
    public static ScrollLinkBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_documents_no_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollLinkBinding2 bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out reports the first
        // absent view; later views are not checked once one is missing.
        missingId: {
            // The cast comes before any lookup, so a root that is not a ScrollView throws
            // ClassCastException before any ID is checked.
            ScrollView scrollView = (ScrollView) rootView;
            id = R.id.documents_no_purchase_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.documents_no_purchase_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.documents_no_purchase_first_link;
            Ob1LinkButton firstLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (firstLinkButton == null) {
                break missingId;
            }

            id = R.id.documents_no_purchase_detail;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            id = R.id.documents_no_purchase_second_link;
            Ob1LinkButton secondLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (secondLinkButton == null) {
                break missingId;
            }

            // The root ScrollView is passed for both root and scrollView.
            return new ScrollLinkBinding2(scrollView, scrollView, titleView, subtitleView, firstLinkButton, detailView, secondLinkButton);
        }
        // getResourceName gives the ID's full resource name, which the exception message then
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
