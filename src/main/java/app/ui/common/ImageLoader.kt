package app.ui.common

import android.widget.ImageView

/**
 * Image loaders that can be provided to the UI components relying on remote image loading.
 */
interface ImageLoader {
    /**
     * Loads the image found at imageUrl into imageView; how fetching and caching happen is up to
     * each implementation.
     */
    fun load(imageView: ImageView, imageUrl: String)
}
