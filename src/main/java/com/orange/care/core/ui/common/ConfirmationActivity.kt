/*
 * Shows a feedback pane carrying a message and a message action. start packs both strings into
 * intent extras under fixed keys, and onCreatePane reads them back under the same keys to build
 * the fragment.
 */
package com.orange.care.core.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import app.feedback.FeedbackFragment2

/**
 * Shows a confirmation pane built from the message and message action passed in the intent extras.
 */
class ConfirmationActivity : SinglePaneActivity() {

    /**
     * When true, a back press closes the activity directly instead of going through the parent
     * class's back handling.
     */
    var finishRequested: Boolean = false

    override fun handleBackPressed() {
        if (finishRequested) {
            finish()
        } else {
            super.handleBackPressed()
        }
    }

    override fun onCreatePane(): Fragment {
        // These keys must match the ones written in start; if the activity is launched without
        // them, both values are null here.
        val message = intent.getStringExtra("bundle_key_message")
        val messageAction = intent.getStringExtra("bundle_key_message_action")
        return FeedbackFragment2.newInstance(message, messageAction)
    }

    companion object {

        @JvmStatic
        fun start(ctx: Context, message: String, messageAction: String) {
            val intent = Intent(ctx, ConfirmationActivity::class.java)
            val bundle = Bundle().apply {
                putString("bundle_key_message", message)
                putString("bundle_key_message_action", messageAction)
            }
            intent.putExtras(bundle)
            ctx.startActivity(intent)
        }
    }
}
