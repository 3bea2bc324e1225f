/*
 * Shows an install tutorial in a single pane. The pane is always an ElbedexInstallFragment, and
 * the title comes from ResourceIds.mlbInstallTutoTitle after the base onCreate has run.
 */
package com.orange.care.mlb.ui.zenlania.tuto

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import managers.ResourceIds

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.helpme.business.HelpmeContext

import elbedex.ElbedexInstallFragment

import kotlin.jvm.JvmStatic

class MlbInstallTutoActivity: SinglePaneActivity() {

    /**
     * The HelpmeContext is built with a null argument and is fixed for each instance of this
     * activity.
     */
    override val helpmeContext = HelpmeContext(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(ResourceIds.mlbInstallTutoTitle)
    }

    override fun onCreatePane(): Fragment {
        // The pane is always a ElbedexInstallFragment, whatever the Intent carries.
        return ElbedexInstallFragment()
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context?, isAllowed: Boolean) =
            Intent(context, MlbInstallTutoActivity::class.java
            ).apply {
                // newIntent stores the flag as a Boolean extra under the literal key isAllowed.
                putExtra("isAllowed", isAllowed)
            }
    }
}
