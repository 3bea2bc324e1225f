/*
 * Hosts DocumentsDetailEmptyFragment on the documents tab. createIntent puts a document type
 * extra, but onCreatePane gives the fragment no arguments.
 */
package com.orange.care.documents.ui

import com.orange.care.app.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class DocumentsDetailEmptyActivity : BottomNavFragmentActivity() {

    companion object {

        /**
         * Create intent to empty Documents detail screen
         */
        @JvmStatic
        fun createIntent(context: Context, documentType: Int): Intent {
            val intent = Intent(context, DocumentsDetailEmptyActivity::class.java)
            intent.putExtra("EXTRA_DOCUMENT_TYPE", documentType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSelectedTab(R.id.nav_my_documents)
        setupBackAction()
    }

    override fun onBackAction() {
        super.onBackAction()
    }

    override fun onCreatePane(): Fragment {
        return DocumentsDetailEmptyFragment()
    }
}
