package app.common3

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Shows an animated vector drawable in an image view and starts it.
 */
object AnimatedVectorUtils {

    /**
     * A resource that is no animated vector is shown as a plain image, without animation.
     */
    @JvmStatic
    fun startAnimatedVector(imageView: ImageView, animatedVectorResId: Int) {
        val drawable = AnimatedVectorDrawableCompat.create(imageView.context, animatedVectorResId)
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            drawable.start()
        } else {
            imageView.setImageResource(animatedVectorResId)
            (imageView.drawable as? Animatable)?.start()
        }
    }
}
