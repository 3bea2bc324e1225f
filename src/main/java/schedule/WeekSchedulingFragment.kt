/*
 * Shows a day-by-day schedule in a ViewPager2 whose adapter reports Int.MAX_VALUE pages and maps
 * each page to a weekday by position % 7, so the user can swipe or tap next and previous without
 * reaching an end. The header depends on viewModel.isRestricted: an unrestricted view may show the
 * standby button when the schedule lists STANDBY among its available types, and a restricted view
 * shows the device icon and name instead. A page callback keeps the week title and viewModel.day
 * in step with the current page, and each page is a ZenlaniaSchedulingDayContentFragment. onResume
 * sends a view analytics event whose names also follow the restriction flag.
 */
package schedule

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common3.PictureDrawableRequestListener
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.model.ScheduleType
import com.orange.care.mlb.ui.zenlania.schedule.AbstractZenlaniaSchedulingFragment
import com.orange.care.mlb.ui.zenlania.schedule.day.ZenlaniaSchedulingDayContentFragment

class WeekSchedulingFragment : AbstractZenlaniaSchedulingFragment() {

    override fun onResume() {
        super.onResume()
        if( viewModel.isRestricted){
            AnalyticsManager.sendViewItem(
                "digital_home",
                "journalier_controle_parental_elbedex_equipement",
                "journalier_controle_parental_elbedex_equipement",
                cid = SessionManager.contractsManager.currentContractId()
            )
        }
        else {
            AnalyticsManager.sendViewItem(
                "digital_home",
                "planifier_journalier_elbedex",
                "planifier_journalier_elbedex",
                cid = SessionManager.contractsManager.currentContractId()
            )
        }
    }

    override fun showEmptyState() {
        // Sets up the layout, header, day pager and navigation listeners for the screen.
        setContentLayout(LayoutRes.weekScheduling)
        setContentShown(true)

        setHeaderVisible(true)

        val weekTitle = getContentView().findViewById<TextView>(LayoutIds.weekTitle)

        val helpContainer = getContentView().findViewById<ViewPager2>(LayoutIds.dayPager)
        val nextButton = getContentView().findViewById<View>(LayoutIds.nextDayButton)
        val previousButton = getContentView().findViewById<View>(LayoutIds.previousDayButton)

        val buttonView = getContentView().findViewById<View>(LayoutIds.standbyButton)
        val buttonRestrictionView = getContentView().findViewById<View>(LayoutIds.restrictionHeader)
        val isR = viewModel.isRestricted
        if (!isR) {
            buttonRestrictionView.isVisible = false
            val scheduleValue = viewModel.scheduleValue
            // With no schedule loaded, the standby button keeps its visibility from the layout.
            if (scheduleValue != null) {
                val enabled: Boolean? = scheduleValue.availableTypes
                    ?.contains(ScheduleType.STANDBY)
                // availableTypes may be null, which makes enabled null, so only an explicit true
                // shows the button.
                buttonView.isVisible = enabled == true
            }

            viewModel.scheduleValue?.slots
        }
        else if (viewModel.isRestricted) {
            buttonRestrictionView.isVisible = true
            val imageView = buttonRestrictionView.findViewById<ImageView>(LayoutIds.restrictionIcon)
            imageView?.let {
                // Nothing is loaded when getSvgRequest() returns null; otherwise the device icon
                // URL is loaded into the header image.
                getSvgRequest()?.load(Uri.parse(viewModel.deviceIconUrl))
                    ?.listener(PictureDrawableRequestListener())
                    ?.into(it)
            }
            val textView = buttonRestrictionView.findViewById<TextView>(LayoutIds.restrictionLabel)
            textView?.let {
                it.text = viewModel.deviceName
            }
            // The standby button is hidden for restricted views.
            buttonView.isVisible = false
            viewModel.restrictions?.slots
        }

       // Int.MAX_VALUE / 2 is 1073741823, which is 153391689 × 7, so initialPosition % 7 equals
       // viewModel.day. For example, day 3 gives 1073741826, which leaves about a billion pages to
       // swipe in either direction.
       val initialPosition = Int.MAX_VALUE / 2 + viewModel.day
        // The adapter is attached only while the fragment has an activity.
        activity?.let { helpContainer.adapter = DayPagerAdapter(it) }

        // weekDays is indexed by the same position % 7 as the pages, so the array needs seven
        // entries and its first entry must match day 0.
        weekTitle.text = context?.resources?.getStringArray(ResourceIds.weekDays)?.get(initialPosition % 7)

        // Passing false jumps straight to the page instead of animating through the pages in
        // between.
        helpContainer.setCurrentItem(initialPosition, false)

        nextButton.setOnClickListener { view ->
            showNextDay(helpContainer, view)
        }
        previousButton.setOnClickListener { view ->
            showPreviousDay(helpContainer, view)
        }
        helpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position : Int) {
                weekTitle.text = context?.resources?.getStringArray(ResourceIds.weekDays)
                    ?.get(position % 7)
                // Positions are never negative, so position % 7 stays in 0..6 before it is stored
                // back as the selected day.
                viewModel.day = position % 7
                super.onPageSelected(position)
            }
        })
    }

    private fun showNextDay(
        viewPager2: ViewPager2,
        view: View
    ) {
        // Passing true animates the move to the neighbouring page, and the page callback then
        // updates the title and the day.
        viewPager2.setCurrentItem(viewPager2.currentItem + 1, true)
    }


    private fun showPreviousDay(
        viewPager2: ViewPager2,
        view: View
    ) {
        viewPager2.setCurrentItem(viewPager2.currentItem - 1, true)
    }


    inner class DayPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return Int.MAX_VALUE // virtually infinite
        }

        override fun createFragment(position: Int): Fragment {
            // FragmentStateAdapter creates pages on demand, and each page receives its weekday,
            // the selected item id and the restriction flag as they stand when it is built.
            return ZenlaniaSchedulingDayContentFragment.newInstance(position % 7, getSelectedItemId(), viewModel.isRestricted)
        }
    }
}
