/*
 * Hosts AppointmentsViewFragment as its only pane and, on every resume, sets the home indicator,
 * the title and the action bar; createIntent builds the intent that opens this activity.
 */
package com.orange.care.appointment.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.mobile.modules.base.pane.PaneActivity
import com.orange.care.appointment.R
class AppointmentsViewActivity : PaneActivity() {


    override fun onCreatePane(): Fragment =
            AppointmentsViewFragment()

    override fun onResume() {

        setHomeIndicator(4)
        super.onResume()

        setTitle(R.string.appointments_title)

        updateActionBar()
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, AppointmentsViewActivity::class.java)
        }
    }
}
