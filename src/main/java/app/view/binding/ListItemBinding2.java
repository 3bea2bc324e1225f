/*
 * Builds typed references to a proof-of-contract list item: one list-item widget and two text
 * views under a RelativeLayout root. inflate creates the view and then calls bind; bind looks up
 * each child by ID in a fixed order and throws as soon as one is absent, naming it.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ListItem;

import com.orange.orangeetmoi.R;
/**
 * Typed view references for layout R.layout.customer_proof_of_contract_item; every child field is non-null once bind succeeds.
 */
public final class ListItemBinding2 implements ViewBinding {
    public final RelativeLayout root;

    public final Ob1ListItem documentsProofOfContractItemCli;

    public final AppCompatTextView titleView;

    public final AppCompatTextView valueView;

    public ListItemBinding2(RelativeLayout root, Ob1ListItem documentsProofOfContractItemCli, AppCompatTextView titleView, AppCompatTextView valueView) {
        this.root = root;
        this.documentsProofOfContractItemCli = documentsProofOfContractItemCli;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false so the inflater returns the item's own root rather than
     * the parent, then adds it by hand when asked; with attachToParent true, a null parent makes
     * addView throw.
     */
    public static ListItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_proof_of_contract_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding2 bind(View rootView) {
        int id;
        // id always holds the ID being checked, so a break leaves it on the first missing view in
        // lookup order, and the code after the block reports that one.
        missingId: {
            id = R.id.proof_of_contract_item_cli;
            Ob1ListItem item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }

            id = R.id.proof_of_contract_item_title;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.proof_of_contract_item_value;
            AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The root cast runs only after all three children are found, so a layout whose root
            // is not a RelativeLayout fails here with ClassCastException, not with the
            // missing-view message.
            return new ListItemBinding2((RelativeLayout) rootView, item, titleView, valueView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
