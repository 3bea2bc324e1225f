/*
 * Binds a card layout whose root is a MaterialCardView, exposing an image, a LinearLayout, a
 * RelativeLayout and two text views as typed fields. inflate builds the tree from
 * LayoutRes.materialCard and calls bind. bind finds the five children by id in order and throws
 * with the first missing id's resource name if any is absent. The root is kept in the card field,
 * which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.managers.LayoutRes;
import app.managers.ViewIds;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MaterialCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    /**
     * Takes the card root first and then the five children in lookup order. Both text views share
     * a type, so swapping them would compile unnoticed.
     */
    public MaterialCardBinding(@NonNull MaterialCardView card, @NonNull ImageView image, @NonNull LinearLayout layoutOne, @NonNull RelativeLayout layoutTwo, @NonNull TextView textOne, @NonNull TextView textTwo) {

        this.card = card;

        this.image = image;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static MaterialCardBinding bind(@NonNull View rootView) {

        // Declared before the labelled block so its last value survives a break and can be named
        // in the error.
        int id;

        // Any view that cannot be found leaves the block with its id for the error below.
        missingId:

        {
            // The image is checked first. A card without it reports cardImage even when later
            // views are also missing.
            id = ViewIds.cardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cardLayoutOne;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            // layoutTwo must be a RelativeLayout under cardLayoutTwo; a different view class there
            // throws ClassCastException on this assignment.
            id = ViewIds.cardLayoutTwo;
            RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = ViewIds.cardTextOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ViewIds.cardTextTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            // Reached only when all five lookups return views. The root view itself must be a
            // MaterialCardView, or this cast fails.
            return new MaterialCardBinding((MaterialCardView) rootView, image, layoutOne, layoutTwo, textOne, textTwo);
        }
        // Only a break reaches this line, so id holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only lends its layout params. Adding the view to
        // parent is left to the branch below.
        View root = inflater.inflate(LayoutRes.materialCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind validates the new card tree whether or not it was attached.
        return bind(root);
    }

}
