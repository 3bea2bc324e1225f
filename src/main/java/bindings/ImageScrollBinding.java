/*
 * Wraps a ScrollView-rooted layout with a single image; inflate builds the tree and bind either
 * finds the image by ID or throws naming its resource.
 */
package bindings;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import resources.Layouts;
import resources.ViewIds;

public final class ImageScrollBinding implements ViewBinding {
    public final ScrollView root;
    public final ImageView image;
    public ImageScrollBinding(ScrollView root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent supplies only layout parameters, then adds the root when
     * attachToParent is true, which needs a non-null parent.
     */
    public static ImageScrollBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.image_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageScrollBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.image_scroll_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // The root cast is unchecked, so a root that is not a ScrollView throws a
                // ClassCastException.
                return new ImageScrollBinding((ScrollView) rootView, image);
            }
            break missingId;
        }
        // Reached only when the image lookup breaks out, with id still holding the image's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
