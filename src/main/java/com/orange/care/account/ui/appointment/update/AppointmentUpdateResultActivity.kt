/*
 * Hosts an AppointmentUpdateResultFragment as its single pane and sets the update-result title on
 * every resume, after the base class's onResume.
 */
package com.orange.care.account.ui.appointment.update

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.appointment.R.string as StringIds
class AppointmentUpdateResultActivity : SinglePaneActivity() {

    override fun onResume() {
        super.onResume()
        setTitle(StringIds.appointmentUpdateResultTitle)
    }

    override fun onCreatePane(): Fragment? = AppointmentUpdateResultFragment()

    companion object
}
