/*
 * Hosts an ElneTraFragment as the single pane of a bottom-navigation activity. Each back action
 * first sends an analytics select-content event and then runs the inherited back behaviour.
 */
package com.orange.care.compref.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavFragmentActivity

class ElneTraActivity : BottomNavFragmentActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ElneTraActivity::class.java)
        }
    }

    override fun onCreatePane(): Fragment {
        return ElneTraFragment()
    }

    override fun onBackAction() {
        AnalyticsManager.sendSelectContent("preferences_de_communication", "retour", "preferences", null)
        super.onBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab selection and back setup run after super.onCreate, so the inherited setup has
        // already finished.
        setSelectedTab(4)
        setupBackAction()
    }
}
