package com.orange.care.account.ui.appointment.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.orange.care.account.ui.appointment.appointmentsview.AppointmentsViewActivity
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.appointment.R.layout as LayoutIds

/**
 * Explains the store appointment before the booking starts. Continuing hands the booking request
 * back to the appointments screen, which then checks the free slots.
 */
class AppointmentOnboardingFragment : BaseFragment() {

    override fun onResume() {
        super.onResume()
        if (contentView == null) {
            buildView()
        }
    }

    private fun buildView() {
        setContentLayout(LayoutIds.appointment_onboarding)
        contentView.findViewById<Button>(ViewIds.appointment_onboarding_bt_start).setSafeClickListener {
            startBooking()
        }
        setContentShown(true)
    }

    private fun startBooking() {
        val intent = Intent(requireContext(), AppointmentsViewActivity::class.java).apply {
            putExtras(arguments ?: Bundle())
            putExtra("CALLER_TAG", TAG)
            putExtra("ONBOARDING", "false")
        }
        startActivity(intent)
        activity?.finish()
    }

    companion object {
        const val TAG = "AppointmentOnboardingFragment"

        fun getTag(): String = TAG
    }
}
