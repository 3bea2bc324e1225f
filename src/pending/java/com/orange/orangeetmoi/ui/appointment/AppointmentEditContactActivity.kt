/*
 * Hosts the shop appointment contact-editing fragment in a single-fragment activity. Callers build
 * the launch intent with createIntent, passing the contract id through StringHelper. Each resume
 * asks the base activity to refresh its content.
 */
package com.orange.orangeetmoi.ui.appointment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import core.app.care.ui.activity.SingleFragmentActivity
import core.app.shop.ui.appointment.AppointmentEditContactFragment
import core.common.base.util.StringHelper

class AppointmentEditContactActivity : SingleFragmentActivity() {

    companion object {

        fun createIntent(context: Context, contractId: String): Intent {
            return StringHelper.newIntent(context, AppointmentEditContactActivity::class.java, contractId)
        }
    }

    override fun onCreatePane(): Fragment? {
        return AppointmentEditContactFragment()
    }

    /**
     * The refresh runs on every return to this screen, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        refreshContent()
    }
}
