package linkpreview;

import android.content.Context;

/**
 * Entry point of the chat's image loads: each call starts a new request bound to the context.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequest getPicasso(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
