/*
 * Hosts PremiumServicesFragment in a bottom-navigation activity: it sets up the back action on
 * creation and selects tab 4 each time it resumes. createIntent builds the explicit intent that
 * starts it.
 */
package com.orange.care.account.ui.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragmentActivity

class PremiumServicesActivity : BottomNavFragmentActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()
    }

    public override fun onResume() {
        // Reapplied on every resume, before the base onResume runs, not only at creation.
        setSelectedTab(4)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        return PremiumServicesFragment()
    }

    companion object {
        /**
         * Lets Java callers write PremiumServicesActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, PremiumServicesActivity::class.java)
        }
    }
}
