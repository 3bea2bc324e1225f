/*
 * Hosts the motif-editing fragment in a single-pane screen, supplying a new pane fragment and
 * setting up the navigation button on each resume.
 */
package com.orange.care.account.ui.appointment.editmotif

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditMotifActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        setupNavigationButton()
    }

    override fun onCreatePane(): Fragment {
        return AppointmentEditMotifFragment()
    }

    companion object {
    }
}
