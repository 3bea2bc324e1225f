/*
 * Opens a slot-picking screen for one appointment. createIntent stores the id through
 * ContractIntents.putRdvId. The pane is an AppointmentUpdateSlotFragment with fromBenefitsList set
 * to true, and updateTitle runs on each resume.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import shared.mobile.core.common.intents.ContractIntents
import com.orange.care.core.ui.BaseActivity
import kotlin.jvm.JvmStatic

/**
 * Activité qui permet de choisir une date pour
 * un rendez-vous donné en argument (par id).
 */
class AppointmentSelectDateActivity : BaseActivity() {

    companion object {
        /**
         * Lets Java callers reach createIntent as a static method without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, rdvId: String?): Intent = Intent(context, AppointmentSelectDateActivity::class.java).apply {
            ContractIntents.putRdvId(this, rdvId)
        }
    }

    override fun onCreatePane(): Fragment = AppointmentUpdateSlotFragment(fromBenefitsList = true)

    override fun onResume() {
        super.onResume()
        updateTitle()
    }
}
