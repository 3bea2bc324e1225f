/*
 * Builds typed references to a scrolling page made of four text views: title, subtitle, value and
 * footer. inflate creates the layout and hands it to bind. bind resolves each child in that order
 * and, if any is absent, throws with the resource name of the first one not found. A returned
 * binding therefore has every field set.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.orangeetmoi.R;
/**
 * Typed view references for layout R.layout.customer_documents_no_transport. Because the root is the ScrollView, root and
 * scrollView are the same object.
 */
public final class ScrollTextBinding2 implements ViewBinding {
    public final ScrollView root;

    public final ScrollView scrollView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView footerView;

    public ScrollTextBinding2(ScrollView root, ScrollView scrollView, TextView titleView, TextView subtitleView, TextView valueView, TextView footerView) {
        this.root = root;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.footerView = footerView;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * The layout is inflated without attaching so that bind gets the ScrollView root rather than
     * the parent; attaching happens only afterwards, and requires a non-null parent.
     */
    public static ScrollTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_documents_no_transport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollTextBinding2 bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so the break exits with the ID of the view that
        // was not found, which the exception message after the block reports.
        missingId: {
            // A root of any other type throws ClassCastException here, before any child lookup.
            ScrollView scrollView = (ScrollView) rootView;
            id = R.id.documents_no_transport_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.documents_no_transport_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.documents_no_transport_value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.documents_no_transport_footer;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The same ScrollView instance fills both root and scrollView.
            return new ScrollTextBinding2(scrollView, scrollView, titleView, subtitleView, valueView, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
