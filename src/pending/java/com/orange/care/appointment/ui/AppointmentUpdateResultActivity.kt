/*
 * Hosts AppointmentUpdateResultFragment as the single pane of a BaseActivity and sets the
 * confirmation title on each resume.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.appointment.R.string as Strings
import com.orange.care.account.ui.appointment.update.AppointmentUpdateResultFragment
import com.orange.care.core.ui.BaseActivity
import app.care.common.base.util.ContractIntents

class AppointmentUpdateResultActivity : BaseActivity() {

    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context?, rdvId: String?): Intent {
            val intent = Intent(context, AppointmentUpdateResultActivity::class.java)
            ContractIntents.putRdvId(intent, rdvId)

            return intent
        }
    }

    override fun onCreatePane(): Fragment? {
        return AppointmentUpdateResultFragment()
    }
    override fun onResume() {
        super.onResume()
        setTitle(Strings.appointment_confirmation)
    }

}
