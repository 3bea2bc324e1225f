package equipment.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common3.UiUtils
import com.orange.care.equipment.ui.detail.EquipmentFragment
import com.orange.care.portfolio.model.ContractUsage

/**
 * Pager adapter used for the swipe gesture between Equipment
 * Adapter content is constrained according to the list of usages received as constructor parameter
 */
class EquipmentPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private var usages: List<ContractUsage>?, internal val intent: Intent?, val activityTitle: String?) : FragmentStateAdapter(fm,lifecycle) {

    /**
     * Builds one EquipmentFragment per page, with arguments copied from the activity intent plus
     * the usage code of this page and the activity title.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = EquipmentFragment()
        intent?.let{
            fragment.arguments = UiUtils.intentToBundle(it)
        }

        // The usage code and title are added only when an intent was given, because without one
        // the arguments bundle stays null and putString does nothing. The position always falls
        // within usages because the item count equals its size.
        usages?.let { usageList ->
            fragment.arguments?.putString("extraUsageCode", usageList[position].usageCode)
        }

        fragment.arguments?.putString("extraActivityTitle", activityTitle)

        return fragment
    }

    /**
     * With no usage list the pager shows a single page, and that page gets no usage code.
     */
    override fun getItemCount(): Int =  usages?.size ?: 1

}
