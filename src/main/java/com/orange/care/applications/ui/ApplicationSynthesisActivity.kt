/*
 * Hosts ApplicationSynthesisFragment as a bottom-navigation pane, with tab 4 selected and back
 * handling set up on creation.
 */
package com.orange.care.applications.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.applications2.ApplicationSynthesisFragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class ApplicationSynthesisActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(4)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment =  ApplicationSynthesisFragment()

    companion object {
        // Builds an explicit Intent for this activity, handing the given context, even a null one,
        // straight to the Intent constructor.
        fun createIntent(context: Context?) = Intent(context, ApplicationSynthesisActivity::class.java)

    }
}
