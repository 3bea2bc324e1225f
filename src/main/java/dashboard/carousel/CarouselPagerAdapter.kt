/*
 * Feeds a ViewPager2 with one DashboardPagerItemFragment per carousel entry; each fragment is
 * given only its position, never the item itself.
 */
package dashboard.carousel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.care.dashboard.ui.DashboardPagerItemFragment
import com.orange.care.portfolio.model.CarrouselItem

class CarouselPagerAdapter(fm: FragmentManager,
                           lifecycle: Lifecycle,
                           private val carrousel: List<CarrouselItem>) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * An empty list still reports one page, so createFragment is asked for position 0 even when
     * carrousel has no element there.
     */
    override fun getItemCount() = if (carrousel.isEmpty()) 1 else carrousel.size

    override fun createFragment(position: Int): Fragment {
        return DashboardPagerItemFragment.newInstance(position)
    }
}
