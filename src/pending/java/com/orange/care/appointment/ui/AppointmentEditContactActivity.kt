/*
 * Hosts AppointmentEditContactFragment as this activity's pane and asks for a pane refresh on
 * every resume; createIntent is the entry point, and it stores the contract id that the fragment
 * reads back.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.mobile.modules.core.util.ContractIntents

class AppointmentEditContactActivity : BaseActivity() {
    override fun onCreatePane(): Fragment {
        return AppointmentEditContactFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume on every resume, the first one included.
        refreshPane()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, AppointmentEditContactActivity::class.java)
            ContractIntents.putContractId(intent, contractId)
            return intent
        }
    }

}
