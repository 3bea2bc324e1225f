/*
 * Hosts AppointmentEditCommentFragment as its pane; createIntent builds the launching intent with
 * the contract id attached through pushContractId.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.app.contract.pushContractId
import com.orange.care.app.ui.BaseActivity

class AppointmentEditCommentActivity : BaseActivity() {
    companion object {

        @JvmStatic
        fun createIntent(context: Context?, sfrId: String?): Intent {
            val intent = Intent(context, AppointmentEditCommentActivity::class.java)
            intent.pushContractId(sfrId)
            return intent
        }
    }

    override fun onCreatePane(): Fragment? = AppointmentEditCommentFragment()

    override fun onResume() {
        super.onResume()
        // The pane is refreshed on every resume, not only the first.
        refreshPane()
    }
}
