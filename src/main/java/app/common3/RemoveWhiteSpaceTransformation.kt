package app.common3

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that crops the white (or transparent) margins around an image, so the
 * picture itself fills the view. An image that is white all over is left as it is.
 */
class RemoveWhiteSpaceTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (!isBlank(pixels[y * width + x])) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return toTransform
        }
        return Bitmap.createBitmap(toTransform, left, top, right - left + 1, bottom - top + 1)
    }

    private fun isBlank(pixel: Int): Boolean =
        Color.alpha(pixel) == 0 || (Color.red(pixel) > 0xF0 && Color.green(pixel) > 0xF0 && Color.blue(pixel) > 0xF0)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is RemoveWhiteSpaceTransformation

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "app.common3.RemoveWhiteSpaceTransformation"
    }
}
