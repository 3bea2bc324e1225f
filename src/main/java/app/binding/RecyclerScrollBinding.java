/*
 * Binds a LinearLayoutCompat screen with two buttons, a RecyclerView, a ScrollView and two
 * AppCompatTextView labels. inflate builds it from LayoutRes.recyclerScroll and passes the root to
 * bind. bind looks up the six children by id, one after another. It returns a binding holding all
 * of them, or throws a NullPointerException naming the first id that matched no view.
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
import androidx.recyclerview.widget.RecyclerView;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScrollBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * firstButton is read from ViewIds.primaryButton and secondButton from
     * ViewIds.secondaryButton.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final ScrollView scrollView;

    /**
     * labelOne comes from infoText7 and labelTwo from infoText8.
     */
    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    /**
     * Seven parameters, with two pairs of the same type: the Buttons and the text views. Keep the
     * argument order identical to bind's lookup order.
     */
    public RecyclerScrollBinding(@NonNull LinearLayoutCompat root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull RecyclerView recyclerList, @NonNull ScrollView scrollView, @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo) {

        this.root = root;

        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerList = recyclerList;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerScrollBinding bind(@NonNull View rootView) {

        // Holds the id currently being searched, so that after a break the code below the block
        // knows which view was missing.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // Checked first. If both buttons are missing, only primaryButton is reported, because
            // the first break ends the lookups.
            id = ViewIds.primaryButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The RecyclerView comes from the scrollList id, not from a list id.
            id = ViewIds.scrollList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // In this layout scrollContainer has to be a plain ScrollView. Another class under
            // that id throws ClassCastException on assignment.
            id = ViewIds.scrollContainer;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.infoText7;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.infoText8;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            // Reached only when all six views exist. rootView must be a LinearLayoutCompat for the
            // cast.
            return new RecyclerScrollBinding((LinearLayoutCompat) rootView, firstButton, secondButton, recyclerList, scrollView, labelOne, labelTwo);
        }
        // id here is the first lookup that returned null, turned into a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params. Attaching is done separately,
        // below.
        View root = inflater.inflate(LayoutRes.recyclerScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The new root is validated by bind in both the attached and the detached case.
        return bind(root);
    }

}
