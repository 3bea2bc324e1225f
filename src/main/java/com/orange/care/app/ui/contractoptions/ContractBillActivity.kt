/*
 * Screen that hosts a single ContractBillPane inside PaneActivity, titled from contractbill_title;
 * newIntent gives other screens an explicit Intent to open it.
 */
package com.orange.care.app.ui.contractoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import common.app.core.base.ui.PaneActivity
import common.app.core.base.ui.contract.ContractBillPane
import com.orange.orangeetmoi.R.string as StringIds

import kotlin.jvm.JvmStatic

class ContractBillActivity : PaneActivity() {

    override fun onCreatePane(): ContractBillPane {
        return ContractBillPane()
    }

    /**
     * Fixed at 0 because this activity only ever creates one pane.
     */
    override fun getPaneIndex(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, so the title and showPane act on an initialised activity.
        super.onCreate(savedInstanceState)
        setTitle(StringIds.contractbill_title)
        showPane()
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ContractBillActivity::class.java)
        }
    }
}
