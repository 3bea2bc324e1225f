/*
 * Hosts the appointment-booking screen by supplying an AppointmentAddFragment as its pane, and
 * builds the launching Intent carrying an appointment id and a motif.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import g.m.b.b.k.ContractIntents

/**
 * Activité d'accueil pour la prise de rendez-vous.
 */
class AppointmentAddActivity : BaseActivity() {

    /**
     * Each call creates a new fragment instance.
     */
    override fun onCreatePane(): Fragment? {
        return AppointmentAddFragment()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?, appointmentId: String?, motif: String?): Intent {
            val intent = Intent(context, AppointmentAddActivity::class.java)
            // The id goes through ContractIntents, while the motif below uses a literal extra key.
            ContractIntents.putId(intent, appointmentId)
            intent.putExtra("arg_motif", motif)
            return intent
        }
    }

}
