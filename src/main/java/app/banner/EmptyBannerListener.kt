/*
 * No-op BannerListener: every callback, including loadImage, does nothing, leaving the ImageView
 * unchanged.
 */
package app.banner

import android.widget.ImageView

class EmptyBannerListener: BannerListener {
    override fun onPageRelease() {}

    override fun onPageReset() {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun loadImage(imageView: ImageView, imageUrl: String) {}

}
