/*
 * Opens the onboarding screen. createIntent copies the given bundle into the intent extras.
 * onCreatePane then rebuilds a bundle from the launching intent and passes it to the fragment as
 * its arguments.
 */
package com.orange.care.account.ui.appointment.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.UiUtils
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentOnboardingActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        val fragment = AppointmentOnboardingFragment()
        // The conversion is done by UiUtils.instance.intentToBundle.
        fragment.arguments = UiUtils.instance.intentToBundle(intent)
        return fragment
    }

    companion object {

        fun createIntent(context: Context?, arguments: Bundle): Intent {
            val intent = Intent(context, AppointmentOnboardingActivity::class.java)
            intent.putExtras(arguments)
            return intent
        }
    }
}
