/*
 * Hosts AppointmentPopupFragment as its single pane, is opened through createIntent, and sets the
 * appointment update title on every resume.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R
import com.orange.care.core.ui.BaseActivity

class AppointmentPopupActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context?): Intent = Intent(context, AppointmentPopupActivity::class.java)
    }

    override fun onCreatePane(): Fragment = AppointmentPopupFragment()

    override fun onResume() {
        super.onResume()
        setTitle(R.string.appointment_update_title)
    }
}
