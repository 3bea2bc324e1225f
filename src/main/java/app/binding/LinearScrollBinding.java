/*
 * Wraps a LinearLayoutCompat screen that holds two buttons, a ScrollView and eight
 * AppCompatTextView labels, giving each one a typed public final field. inflate creates the tree
 * from LayoutRes.linearScroll, optionally adds it to parent, and calls bind. bind looks up the
 * eleven children by id in a fixed order. It either builds the binding or throws, naming the first
 * id it could not find. The labels are numbered 1 to 8, but the ids they come from are not
 * consecutive, so the pairing in bind is the only record of which text view each label holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearScrollBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * okButton is read from ViewIds.primaryButton and cancelButton from ViewIds.secondaryButton.
     */
    @NonNull
    public final Button okButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ScrollView scrollView;

    /**
     * label1 to label8 come from infoText1, infoText3, infoText4, infoText5, infoText6, infoText7,
     * infoText8 and infoText10, in that order. infoText2 and infoText9 are not bound by this
     * class.
     */
    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final AppCompatTextView label3;

    @NonNull
    public final AppCompatTextView label4;

    @NonNull
    public final AppCompatTextView label5;

    @NonNull
    public final AppCompatTextView label6;

    @NonNull
    public final AppCompatTextView label7;

    @NonNull
    public final AppCompatTextView label8;

    /**
     * Twelve parameters, eight of them of the same AppCompatTextView type, so the compiler cannot
     * catch two swapped labels. The argument order must match the field order used in bind.
     */
    public LinearScrollBinding(@NonNull LinearLayoutCompat root, @NonNull Button okButton, @NonNull Button cancelButton, @NonNull ScrollView scrollView, @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2, @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4, @NonNull AppCompatTextView label5, @NonNull AppCompatTextView label6, @NonNull AppCompatTextView label7, @NonNull AppCompatTextView label8) {

        this.root = root;

        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.scrollView = scrollView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static LinearScrollBinding bind(@NonNull View rootView) {

        // Kept outside the block so the error path after it can name the id of the lookup that
        // failed.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // The order of these lookups fixes which id is reported. If both buttons exist but the
            // ScrollView does not, the break leaves id equal to ViewIds.scrollContainer.
            id = ViewIds.primaryButton;
            // Returns null when no view below rootView carries this id; rootView itself is not
            // searched.
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // In this layout scrollContainer must be a plain ScrollView. A view of any other class
            // under that id makes this assignment throw ClassCastException.
            id = ViewIds.scrollContainer;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.infoText1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            // label2 is read from infoText3, not infoText2. Renaming either side means changing
            // this pairing by hand.
            id = ViewIds.infoText3;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.infoText4;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.infoText5;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.infoText6;
            AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.infoText7;
            AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.infoText8;
            AppCompatTextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            // The last label reads infoText10, skipping infoText9.
            id = ViewIds.infoText10;
            AppCompatTextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            // Reached only after all eleven children are found. rootView must be a
            // LinearLayoutCompat for the cast to succeed.
            return new LinearScrollBinding((LinearLayoutCompat) rootView, okButton, cancelButton, scrollView, label1, label2, label3, label4, label5, label6, label7, label8);
        }
        // Only a break leads here, so getResourceName turns the first missing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that parent, when given, supplies the root's layout
        // params. The explicit addView below then runs at most once.
        View root = inflater.inflate(LayoutRes.linearScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The freshly inflated root is checked by bind in every case, attached or not.
        return bind(root);
    }

}
