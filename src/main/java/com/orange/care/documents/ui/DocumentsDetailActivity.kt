/*
 * Hosts DocumentsDetailFragment on the documents tab and forwards the "EXTRA_DOCUMENT_TYPE" int
 * from the intent as a fragment argument. -1 is used when the intent has no such extra.
 * createIntent writes the same key, so the fragment gets the type the caller passed.
 */
package com.orange.care.documents.ui

import com.orange.care.app.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class DocumentsDetailActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment {
        return DocumentsDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_DOCUMENT_TYPE", intent.getIntExtra("EXTRA_DOCUMENT_TYPE", -1))
            }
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

    companion object {

        /**
         * Create intent to Documents detail screen
         */
        @JvmStatic
        fun createIntent(context: Context, documentType: Int): Intent {
            val intent = Intent(context, DocumentsDetailActivity::class.java)
            intent.putExtra("EXTRA_DOCUMENT_TYPE", documentType)
            return intent
        }
    }

}
