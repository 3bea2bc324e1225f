/*
 * Hosts the contact-editing fragment in a single-pane screen, creating a new pane fragment and
 * setting up the navigation button on every resume.
 */
package com.orange.care.account.ui.appointment.editcontact

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditContactActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        setupNavigationButton()
    }

    override fun onCreatePane(): Fragment {
        return AppointmentEditContactFragment()
    }

    companion object {
    }
}
