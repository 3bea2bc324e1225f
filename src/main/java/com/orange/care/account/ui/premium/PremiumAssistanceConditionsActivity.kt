/*
 * Shows the premium assistance conditions in a single-pane screen, titled from a string resource,
 * with an InfoFragment as its pane.
 */
package com.orange.care.account.ui.premium

import android.os.Bundle
import android.os.PersistableBundle

import androidx.fragment.app.Fragment

import com.orange.care.appointment.R.string as StringIds
import com.orange.care.core.ui.SinglePaneActivity

import belvaro.InfoFragment

class PremiumAssistanceConditionsActivity : SinglePaneActivity() {
    public override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        title = getString(StringIds.premiumAssistanceConditionsTitle)
    }

    /**
     * Builds a new InfoFragment on each call, with no arguments.
     */
    override fun onCreatePane(): Fragment {
        return InfoFragment()
    }
}
