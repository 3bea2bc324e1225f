/*
 * Hosts DocumentsFragment on the documents tab of the bottom navigation and passes it the
 * "EXTRA_DOCUMENT_TYPE" int from the launching intent, or -1 when the intent has none.
 * onCreatePane builds the fragment from the first intent. onNewIntent rewrites the arguments of
 * the current content fragment when the activity is reused. The companion builds intents with and
 * without a type.
 */
package com.orange.care.documents.ui

import com.orange.care.app.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class DocumentsActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment {
        return DocumentsFragment().apply {
            arguments = Bundle().apply {
                // -1 stands for no type, as with createIntent, which adds no extra.
                putInt("EXTRA_DOCUMENT_TYPE", intent.getIntExtra("EXTRA_DOCUMENT_TYPE", -1))
            }
       }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks the documents tab as the selected item in the bottom navigation.
        setSelectedTab(R.id.nav_my_documents)
        setupBackAction()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent gives an empty bundle, so the fragment finds no type key.
        val arguments = Bundle().apply {
            if (intent != null) {
                putInt("EXTRA_DOCUMENT_TYPE", intent.getIntExtra("EXTRA_DOCUMENT_TYPE", -1))
            }
        }
        (contentFragment)?.let {
            // Only the arguments change; the fragment instance is kept.
            it.arguments = arguments
        }
    }
    companion object {
        /**
         * Create intent to Documents screen
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DocumentsActivity::class.java)
        }

        @JvmStatic
        fun createIntentForType(context: Context, type: Int): Intent {
            return Intent(context, DocumentsActivity::class.java).apply {
                putExtra("EXTRA_DOCUMENT_TYPE", type)
            }
        }
    }
}
