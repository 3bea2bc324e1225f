/*
 * Hosts an AppointmentUpdateFragment as its pane and sets the update title on every resume.
 * createIntent builds the launch intent, adding the "rdvId" extra only when an id is given.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import com.orange.care.appointment.R
class AppointmentUpdateActivity : BaseActivity(){
    override fun onCreatePane(): Fragment {
        return AppointmentUpdateFragment()
    }

    companion object {
        fun createIntent(context: Context?, rdvId: String?): Intent {
            return Intent(context, AppointmentUpdateActivity::class.java).apply {
                // A null rdvId leaves the extra absent rather than storing null.
                rdvId?.let {
                    putExtra("rdvId", rdvId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }
}
