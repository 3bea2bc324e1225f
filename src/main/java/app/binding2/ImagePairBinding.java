/*
 * Wraps one ImageView as a binding: bind does no child lookups and uses the given view as both
 * root and firstImage.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final ImageView root;

    @NonNull
    public final ImageView firstImage;

    public ImagePairBinding(@NonNull ImageView rootView, @NonNull ImageView firstImage) {
        this.root = rootView;
        this.firstImage = firstImage;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // Checked despite the NonNull annotation, so a null argument fails with the message
        // "rootView" before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ImageView rootView1 = (ImageView) rootView;
        return new ImagePairBinding(rootView1, rootView1);
    }
}
