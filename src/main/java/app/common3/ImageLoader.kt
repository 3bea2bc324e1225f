package app.common3

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlin.math.abs

/**
 * Loads the remote images of the screens (pushes, notifications, recommendations) with Glide, and
 * picks the image sizes that the image server serves.
 */
object ImageLoader {

    /** Widths, in pixels, that the image server has a format for. */
    private val IMAGE_SIZES = intArrayOf(48, 72, 96, 144, 192, 288, 384, 512, 768, 1024)

    /**
     * Loads url into imageView; while it loads, or when it fails or there is no url, the
     * placeholder is shown (0: none).
     */
    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView?, placeholderResId: Int, context: Context) {
        if (imageView == null) return
        if (url.isNullOrEmpty()) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId)
            return
        }
        var request = Glide.with(context).load(url)
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId).error(placeholderResId)
        }
        request.into(imageView)
    }

    /** The served size closest to the wanted one. */
    @JvmStatic
    fun closestImageSize(desiredSize: Int): Int = IMAGE_SIZES.minByOrNull { abs(it - desiredSize) }!!

    /** Name of the image format for a wanted size, as written in image URLs. */
    @JvmStatic
    fun formatName(imageSize: Int): String = closestImageSize(imageSize).toString()
}
