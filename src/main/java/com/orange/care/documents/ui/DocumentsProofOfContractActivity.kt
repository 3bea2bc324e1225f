/*
 * Hosts DocumentsProofOfContractFragment on the documents tab of the bottom navigation.
 * createIntent adds no extras, and the pane is built without arguments.
 */
package com.orange.care.documents.ui

import com.orange.care.app.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * Screen that hosts the proof of contract documents
 */
class DocumentsProofOfContractActivity : BottomNavFragmentActivity() {

    /**
     * The return type is narrowed to the concrete fragment class, which the override allows.
     */
    override fun onCreatePane(): DocumentsProofOfContractFragment {
        return DocumentsProofOfContractFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSelectedTab(R.id.nav_my_documents)
        setupBackAction()
    }

    companion object {

        /**
         * Create intent to proof of contract screen
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DocumentsProofOfContractActivity::class.java)
        }
    }
}
