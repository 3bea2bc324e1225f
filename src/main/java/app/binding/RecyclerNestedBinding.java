/*
 * Binds a LinearLayoutCompat screen with one button, a RecyclerView, a NestedScrollView and six
 * AppCompatTextView labels. inflate creates the tree from LayoutRes.recyclerNested, adds it to
 * parent only on request, and returns bind's result. bind resolves the nine children in the order
 * of the fields. A missing child ends the lookups at once and raises a NullPointerException
 * carrying that child's resource name. The numbered label fields map onto a non-consecutive set of
 * infoText ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerNestedBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * Read from ViewIds.primaryButton.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final NestedScrollView nestedScroll;

    /**
     * label1 to label6 come from infoText1, infoText2, infoText4, infoText7, infoText8 and
     * infoText9, in that order. infoText3, infoText5 and infoText6 are not bound by this class.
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

    /**
     * Ten positional parameters, six of them AppCompatTextView. The order must match the fields,
     * since a swap between labels still compiles.
     */
    public RecyclerNestedBinding(@NonNull LinearLayoutCompat root, @NonNull Button button, @NonNull RecyclerView recyclerList, @NonNull NestedScrollView nestedScroll, @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2, @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4, @NonNull AppCompatTextView label5, @NonNull AppCompatTextView label6) {

        this.root = root;

        this.button = button;
        this.recyclerList = recyclerList;
        this.nestedScroll = nestedScroll;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerNestedBinding bind(@NonNull View rootView) {

        // Assigned before every lookup and read after the block, so the error path always has the
        // id of the lookup that broke out.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // The button is looked up first. An inflated tree missing it reports primaryButton
            // before any other view is tried.
            id = ViewIds.primaryButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The list comes from ViewIds.nestedList and must be a RecyclerView.
            id = ViewIds.nestedList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // Here scrollContainer must be a NestedScrollView. If a plain ScrollView sits under
            // that id, this assignment throws ClassCastException.
            id = ViewIds.scrollContainer;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = ViewIds.infoText1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.infoText2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            // label3 skips infoText3 and reads infoText4.
            id = ViewIds.infoText4;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.infoText7;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.infoText8;
            AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.infoText9;
            AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            // Reached only when all nine children are found. The root must be a
            // LinearLayoutCompat, or the cast throws.
            return new RecyclerNestedBinding((LinearLayoutCompat) rootView, button, recyclerList, nestedScroll, label1, label2, label3, label4, label5, label6);
        }
        // Only a break leads here; the resource name of id identifies the missing view in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only provides layout params; the explicit add follows when
        // attachToParent is true.
        View root = inflater.inflate(LayoutRes.recyclerNested, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Every inflated tree is validated by bind before a binding is returned.
        return bind(root);
    }

}
