/*
 * Shows the seller appointment cancellation screen as a single-pane activity whose pane is a new
 * AppointmentSellerCancelFragment, started through an intent that may carry an appointment id.
 */
package com.orange.care.account.ui.appointment.cancel

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity

import com.orange.care.appointment.R.string as StringIds
class AppointmentSellerCancelActivity : SinglePaneActivity() {

    companion object {
        fun createIntent(context: Context?, rdvId: String?): Intent {
            return Intent(context, AppointmentSellerCancelActivity::class.java).apply {
                // When rdvId is null, no "rdvId" extra is added to the intent.
                if (rdvId != null) {
                    putExtra("rdvId", rdvId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in onResume, the title is set again each time the screen returns to
        // the foreground.
        setTitle(StringIds.appointmentSellerCancelTitle)
    }

    override fun onCreatePane(): Fragment {
        return AppointmentSellerCancelFragment()
    }

}
