/*
 * Hosts appointment cancellation in a single-pane activity whose pane is a new
 * AppointmentCancelFragment, and builds the intent that launches it.
 */
package com.orange.care.account.ui.appointment.cancel

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentCancelActivity : SinglePaneActivity() {

    override fun onResume() {
        // The title is set again on every resume, not only when the activity is created.
        super.onResume()
        setTitle(StringIds.appointmentCancelTitle)
    }

    override fun onCreatePane(): Fragment = AppointmentCancelFragment()

    companion object {
        fun createIntent(context: Context?, rdvId: String?): Intent {
            return Intent(context, AppointmentCancelActivity::class.java).apply {
                // A null rdvId adds no extra, so the key is absent from the intent.
                if (rdvId != null) {
                    putExtra("rdvId", rdvId)
                }
            }
        }
    }
}
