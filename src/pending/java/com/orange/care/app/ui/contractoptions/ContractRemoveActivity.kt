/*
 * Screen built on BaseActivity that supplies a ContractRemovePane and sets the
 * contractoption_remove_title title. Unlike the PaneActivity screens, its onCreate does not call
 * showPane or override getPaneIndex. ViewHolderHandleContractItem opens it through createIntent.
 */
package com.orange.care.app.ui.contractoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import common.app.core.base.ui.BaseActivity
import common.app.core.base.ui.contract.ContractRemovePane
import com.orange.orangeetmoi.R.string as StringIds

import kotlin.jvm.JvmStatic

class ContractRemoveActivity : BaseActivity() {

    override fun onCreatePane(): ContractRemovePane {
        return ContractRemovePane()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.contractoption_remove_title)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ContractRemoveActivity::class.java)
        }
    }

}
