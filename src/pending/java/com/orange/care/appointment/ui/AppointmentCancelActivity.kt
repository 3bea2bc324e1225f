/*
 * Hosts the appointment cancellation screen in a single pane. createIntent stores the optional
 * appointment id under the key "rdvId", the same key the fragment looks up in its arguments.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.appointment.R

class AppointmentCancelActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return AppointmentCancelFragment()
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }

    companion object {
        fun createIntent(context: Context?, rdvId: String?): Intent {
            val intent = Intent(context, AppointmentCancelActivity::class.java)
            // A null id leaves the extra absent instead of storing a null value.
            rdvId?.let {
                intent.putExtra("rdvId", it)
            }
            return intent
        }
    }
}
