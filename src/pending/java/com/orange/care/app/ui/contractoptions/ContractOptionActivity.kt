/*
 * Screen that hosts a single ContractOptionPane in PaneActivity and titles it with
 * contractoption_title; createIntent builds the explicit Intent other screens use to open it.
 */
package com.orange.care.app.ui.contractoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import common.app.core.base.ui.PaneActivity
import common.app.core.base.ui.contract.ContractOptionPane
import com.orange.orangeetmoi.R.string as StringIds

import kotlin.jvm.JvmStatic

class ContractOptionActivity : PaneActivity() {

    override fun onCreatePane(): ContractOptionPane {
        return ContractOptionPane()
    }

    /**
     * Always 0, matching the single pane built by onCreatePane.
     */
    override fun getPaneIndex(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The super call comes before setTitle and showPane so both act on an initialised
        // activity.
        super.onCreate(savedInstanceState)
        setTitle(StringIds.contractoption_title)
        showPane()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ContractOptionActivity::class.java)
        }
    }
}
