/*
 * Hosts AppointmentViewFragment in a single-pane activity and sets its toolbar and title on every
 * resume. The activity finishes itself when a started screen returns the expected request and
 * result codes.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentViewActivity : SinglePaneActivity() {

    companion object {
        /**
         * Puts the appointment id and type into the extras "arg_rdvId" and "arg_rdvType". Either
         * may be null.
         */
        fun createIntent(c: Context?, appointmentId: String?, appointmentType: String?): Intent {
            val intent = Intent(c, AppointmentViewActivity::class.java)
            intent.putExtra("arg_rdvId", appointmentId)
            intent.putExtra("arg_rdvType", appointmentType)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return AppointmentViewFragment()
    }

    override fun onResume() {
        // The toolbar mode is set before super.onResume, and the title before updateToolbar
        // refreshes the bar.
        setToolbarMode(4)
        super.onResume()
        setTitle(R.string.appointment_edit_title)
        updateToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Close this screen when the started screen reports that it is done
        if (requestCode == 111 && resultCode == 112) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
