package app.ui.common

import androidx.viewpager.widget.ViewPager
import app.banner.BannerListener

/**
 * Utility listener to forward [ViewPager] page scroll events to a given [BannerListener].
 */
class PageScrollForwarder(private val mStructuredContentContainerOperations: BannerListener?) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Forwarding is skipped when no listener was given, so a null listener is allowed.
        mStructuredContentContainerOperations?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    companion object
}
