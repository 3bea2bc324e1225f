/*
 * Hosts the shop AppointmentSelectDateFragment in a single-fragment activity. createIntent builds
 * the launch intent with the contract id through StringHelper. Each resume calls the base
 * activity's refreshContent.
 */
package com.orange.orangeetmoi.ui.appointment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import core.app.care.ui.activity.SingleFragmentActivity
import core.app.shop.ui.appointment.AppointmentSelectDateFragment
import core.common.base.util.StringHelper

class AppointmentSelectDateActivity : SingleFragmentActivity() {

    companion object {

        fun createIntent(context: Context, contractId: String): Intent {
            return StringHelper.newIntent(context, AppointmentSelectDateActivity::class.java, contractId)
        }
    }

    override fun onCreatePane(): Fragment? {
        return AppointmentSelectDateFragment()
    }

    /**
     * Refreshing here means returning from a later screen shows current content.
     */
    override fun onResume() {
        super.onResume()
        refreshContent()
    }
}
