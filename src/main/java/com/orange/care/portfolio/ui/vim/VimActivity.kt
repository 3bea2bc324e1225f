/*
 * Hosts a VimHomeFragment as the single pane of the screen. It also keeps a contract id and four
 * error flags as public mutable state. All five values are written into the saved-state bundle
 * when the activity saves its state.
 */
package com.orange.care.portfolio.ui.vim

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.helpme.business.HelpmeContext

class VimActivity : SinglePaneActivity() {

    companion object {
        /**
         * The context may be null and goes straight to the Intent constructor. The intent carries
         * no extras, so contractId starts as null.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, VimActivity::class.java)
        }
    }

    var contractId: String? = null

    var errorContract = false
    var errorNumber = false
    var functionalErrorView = false
    var errorView = false

    override val helpmeContext: HelpmeContext? = HelpmeContext(null)

    /**
     * The framework calls this only when recreating from a saved bundle. It reads the contract id
     * under the same "CID" key that onSaveInstanceState writes.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        contractId = savedInstanceState.getString("CID")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putString("CID", contractId)

            putBoolean("errorContract", errorContract)
            putBoolean("errorNumber", errorNumber)
            putBoolean("functionnalErrorView", functionalErrorView)
            putBoolean("errorView", errorView)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * The single-pane base class shows this fragment, and each call builds a new one.
     */
    override fun onCreatePane(): Fragment {
        return VimHomeFragment()
    }
}
