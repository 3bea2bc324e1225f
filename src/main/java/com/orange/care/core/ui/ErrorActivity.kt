/*
 * Shows a single-pane error screen. createIntent puts a title and a message into extras, and
 * onCreate reads them back. onCreatePane then passes the message to GenericErrorFragment.
 */
package com.orange.care.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.resources.StringIds
import com.orange.care.helpme.business.HelpmeContext

class ErrorActivity : SinglePaneActivity() {

    var message: String? = null

    override val helpmeContext = HelpmeContext(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing title falls back to the default error string; the extras bundle must exist or
        // the non-null assertion throws.
        setTitle(if (intent.extras!!.getString("extra_title") == null) getString(StringIds.errorDefaultTitle) else intent.extras!!.getString("extra_title"))
        message = intent.extras!!.getString("extra_message")
        // Extras are read before super.onCreate so that message is already set if the base class
        // builds the pane during that call.
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        return GenericErrorFragment.newInstanceWithMessage(message)
    }

    companion object {
        fun createIntent(context: Context?, title: String?, message: String?): Intent {
            val intent = Intent(context, ErrorActivity::class.java)
            intent.putExtra("extra_message", message)
            intent.putExtra("extra_title", title)
            return intent
        }
    }
}
