/*
 * Hosts AppointmentEditMotifFragment in a single-fragment activity. createIntent passes the
 * contract id through StringHelper. Every resume calls the base activity's refreshContent.
 */
package com.orange.orangeetmoi.ui.appointment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import core.app.care.ui.activity.SingleFragmentActivity
import core.common.base.util.StringHelper

class AppointmentEditMotifActivity : SingleFragmentActivity() {

    companion object {

        fun createIntent(context: Context, contractId: String): Intent {
            return StringHelper.newIntent(context, AppointmentEditMotifActivity::class.java, contractId)
        }
    }

    override fun onCreatePane(): Fragment? {
        return AppointmentEditMotifFragment()
    }

    override fun onResume() {
        super.onResume()
        refreshContent()
    }
}
