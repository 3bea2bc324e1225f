package icons

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

/**
 * Icons carried in the configuration as base64 encoded images.
 */
object IconUtils {

    /** The decoded image, or null when there is no icon or it is not an image. */
    @JvmStatic
    fun loadDrawable(resources: Resources, icon: String?): Drawable? {
        if (icon.isNullOrEmpty()) return null
        val bytes = try {
            Base64.decode(icon, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return BitmapDrawable(resources, bitmap)
    }
}
