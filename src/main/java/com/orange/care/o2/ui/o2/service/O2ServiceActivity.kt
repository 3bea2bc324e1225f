/*
 * Hosts O2ServiceFragment as the single pane of a bottom-navigation activity and builds the
 * intents that start it. The two factories differ only in the extra they add, editorial content or
 * an option code, and both store the contract id through putContractIdInIntent.
 */
package com.orange.care.o2.ui.o2.service

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.o2.model.o2.EditorialContent
import app.common3.ContractIdUtils.putContractIdInIntent

class O2ServiceActivity : BottomNavFragmentActivity() {

    companion object {

        /**
         * Key for editorialContent
         */
        const val EDITORIAL_CONTENT_KEY = "EDITORIAL_CONTENT_KEY"

        /**
         * Key for optionCode
         */
        const val OPTION_CODE_KEY = "OPTION_CODE_KEY"

        /**
         * A null editorialContent is still put under its key, as a null extra.
         */
        fun createIntent(context: Context?, contractId: String?, editorialContent: EditorialContent?): Intent
                = Intent(context, O2ServiceActivity::class.java).apply {

            // Put editorial content to argument
            putExtra(EDITORIAL_CONTENT_KEY, editorialContent)

            // Put contractId to argument
            putContractIdInIntent(this, contractId)
        }

        /**
         * Only the option code extra is set here, so EDITORIAL_CONTENT_KEY is absent from this
         * intent.
         */
        fun createOptionIntent(context: Context?, contractId: String?, optionCode: String?): Intent
                = Intent(context, O2ServiceActivity::class.java).apply {

            // Put option code to argument
            putExtra(OPTION_CODE_KEY, optionCode)

            // Put contractId to argument
            putContractIdInIntent(this, contractId)
        }
    }

    /**
     * Each call returns a new fragment instance.
     */
    override fun onCreatePane(): Fragment = O2ServiceFragment()
}
