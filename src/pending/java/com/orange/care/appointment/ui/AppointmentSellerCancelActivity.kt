/*
 * Hosts AppointmentSellerCancelFragment as its pane and sets the seller-cancel title on each
 * resume; the appointment id travels as a plain intent extra.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R
import com.orange.care.core.ui.BaseActivity

class AppointmentSellerCancelActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context?, rdvId: String?): Intent = Intent(context, AppointmentSellerCancelActivity::class.java).apply {
            // A null id leaves the "rdvId" key out of the intent entirely instead of storing null
            // under it.
            if (rdvId != null) {
                putExtra("rdvId", rdvId)
            }
        }
    }

    override fun onCreatePane(): Fragment = AppointmentSellerCancelFragment()

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_seller_cancel_title)
    }
}
