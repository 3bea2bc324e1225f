/*
 * Hosts AppointmentEditMotifFragment as this activity's pane and refreshes it on every resume;
 * createIntent builds the launching intent carrying the contract id.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.mobile.modules.core.util.ContractIntents

class AppointmentEditMotifActivity : BaseActivity() {
    override fun onCreatePane(): Fragment {
        return AppointmentEditMotifFragment()
    }

    override fun onResume() {
        super.onResume()
        refreshPane()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, contractId: String?): Intent {
            val intent = Intent(context, AppointmentEditMotifActivity::class.java)
            // The contract id is nullable here, unlike on the contact screen, and is passed to
            // putContractId as is.
            ContractIntents.putContractId(intent, contractId)
            return intent
        }
    }

}
