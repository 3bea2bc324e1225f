/*
 * Pager adapter that turns a list of WelcomePanelCard into one WelcomePanelFragment per card and
 * serves the fragments by position.
 */
package welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private var fragments: MutableList<WelcomePanelFragment> = mutableListOf()

    fun setPanelCards(panelCards: List<WelcomePanelCard>?) {
        // Replaces any earlier fragments, and a null list leaves the pager empty; every card field
        // must be non-null, or the !! throws.
        fragments = mutableListOf()
        // Counts cards from 1 while the last-card flag is computed: with three cards ++index gives
        // 1, 2, 3, so only the third fragment gets true.
        var index = 0
        // The last flag is set only for the final card
        panelCards?.forEach { (color, imgRes, titleRes, descRes) ->
            fragments.add(WelcomePanelFragment.newInstance(color!!, imgRes!!, titleRes!!, descRes!!, ++index == panelCards.size))
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * position must be in 0 until getCount(), or the list access throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
