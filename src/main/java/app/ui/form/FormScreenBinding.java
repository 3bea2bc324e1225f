/*
 * Binds the customer form screen: a button bar and a form content column, each handed to its own
 * binding, plus a scroll view, all found under a LinearLayout root. inflate creates
 * customer_form_screen unattached, optionally adds it to the parent and then binds it.
 */
package app.ui.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding2.ButtonBarBinding;
import com.orange.orangeetmoi.R;
public final class FormScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ButtonBarBinding headerBinding;
    public final FormContentBinding formBinding;
    public final ScrollView scrollView;

    public FormScreenBinding(LinearLayout root,
            ButtonBarBinding header,
            FormContentBinding column,
            ScrollView scroll) {

        this.rootLayout = root;
        this.headerBinding = header;
        this.formBinding = column;
        this.scrollView = scroll;
    }

    public static FormScreenBinding bind(View rootView) {
        int id;
        id = R.id.buttonBar;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // Nested binds run as soon as their view is found. A missing view inside an included
            // layout therefore throws from that binding's bind, with an inner ID, before
            // scrollView is checked.
            ButtonBarBinding header = ButtonBarBinding.bind(headerView);
            id = R.id.formContent;
            View columnView = ViewBindings.findChildViewById(rootView, id);
            if (columnView != null) {
                FormContentBinding column = FormContentBinding.bind(columnView);
                id = R.id.scrollView;
                ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                if (scroll != null) {
                    return new FormScreenBinding((LinearLayout) rootView, header, column, scroll);
                }
            }
        }
        // id holds the first of buttonBar, formContent or scrollView that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FormScreenBinding inflate(LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent) {

        // Inflated unattached so the parent only supplies layout parameters; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.customer_form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
