/*
 * Reacts to Glide loads of PictureDrawable into an ImageView. On success it switches the view to a
 * software layer and adds a click listener showing a toast; on failure it resets the layer type.
 * Both callbacks cast the target to ImageViewTarget holding an ImageView, and both return false so
 * Glide keeps its default handling.
 */
package app.common3

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.orange.care.core.tools.setSafeClickListener

class PictureDrawableRequestListener : RequestListener<PictureDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        ((target as ImageViewTarget<*>).view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide apply its own error handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        ((target as ImageViewTarget<*>).view as ImageView).apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Each click on the loaded image shows a long "SVG" toast.
            setSafeClickListener(this) { v ->
                Toast.makeText(v.context,"SVG",Toast.LENGTH_LONG).show()
            }
        }
        return false
    }
}
