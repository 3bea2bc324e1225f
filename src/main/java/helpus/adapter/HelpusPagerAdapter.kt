/*
 * Supplies the pages of a two-tab pager. The page count follows titles.size, while createFragment
 * builds the messages fragment at position 0 and the contact fragment at position 1. When an
 * intent is given, it is turned into arguments for both fragments.
 */
package helpus.adapter

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common3.UiUtils
import com.orange.care.helpme.ui.helpus.HelpusContactFragment
import com.orange.care.helpme.ui.helpus.HelpusHelpMessagesFragment

internal class HelpusPagerAdapter(fm: FragmentManager,
                                  lifecycle: Lifecycle,
                                  var titles: Array<String>,
                                  private val intent: Intent?)
    : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        // Positions past 1 throw, so titles longer than two entries make the pager fail when it
        // reaches the third page.
        return when (position) {
            0 -> {
                val fragment = HelpusHelpMessagesFragment()
                // Each fragment gets its own bundle built from the same intent.
                if (intent != null) fragment.arguments = UiUtils.intentToBundle(intent)
                fragment
            }
            1 -> {
                val fragment = HelpusContactFragment()
                if (intent != null) fragment.arguments = UiUtils.intentToBundle(intent)
                fragment
            }
            else -> throw IllegalArgumentException("no item")
        }
    }
}
