/*
 * Hosts the appointment popup as one fragment pane: newIntent builds the launch intent,
 * onCreatePane supplies AppointmentPopupFragment, and the title is set again from a string
 * resource on every resume.
 */
package com.orange.care.account.ui.appointment.popup

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.appointment.R.string as StringIds
class AppointmentPopupActivity : SinglePaneActivity() {
    companion object {
        fun newIntent(context: Context?): Intent = Intent(context, AppointmentPopupActivity::class.java)
    }

    override fun onCreatePane(): Fragment = AppointmentPopupFragment()

    override fun onResume() {
        super.onResume()
        setTitle(StringIds.appointmentPopupTitle)
    }
}
