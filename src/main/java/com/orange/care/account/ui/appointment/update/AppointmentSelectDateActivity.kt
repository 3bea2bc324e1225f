/*
 * Hosts an AppointmentUpdateSlotFragment built with true as its single pane, and sets up the
 * navigation button again on every resume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentSelectDateActivity : SinglePaneActivity() {

    override fun onResume() {
        super.onResume()
        setupNavigationButton()
    }

    override fun onCreatePane(): Fragment = AppointmentUpdateSlotFragment(true)

    companion object
}
