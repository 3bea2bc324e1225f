/*
 * Callbacks for banner page scroll, reset and release events, and delegated image loading.
 */
package app.banner

import android.widget.ImageView

interface BannerListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageReset()
    fun onPageRelease()
    fun loadImage(imageView: ImageView, imageUrl: String)


}
