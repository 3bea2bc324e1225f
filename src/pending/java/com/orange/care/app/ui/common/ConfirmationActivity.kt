package com.orange.care.app.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import lib.shared.core.common.ui.BaseActivity
import lib.shared.core.common.ui.confirmation.ConfirmationPanes

/**
 * Activity showing a confirmation pane created by `ConfirmationPanes`.
 *
 */
class ConfirmationActivity : BaseActivity() {

    companion object {

        /**
         * @param ctx Context to start activity from.
         * @param message The message passed to the confirmation pane.
         * @param messageAction The action message passed to the confirmation pane.
         */
        @JvmStatic
        fun launch(ctx: Context, message: String, messageAction: String) {
            // Extras keys must match those read in onCreatePane.
            val intent = Intent(ctx, ConfirmationActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("bundle_key_message", message)
                    putString("bundle_key_message_action", messageAction)
                })
            }

            ctx.startActivity(intent)
        }
    }

    /**
     * When true, back simply finishes this activity instead of the default back handling.
     */
    var finishOnBack: Boolean = false

    override fun onBackPressed() {
        if (finishOnBack) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreatePane(): Fragment {
        // Returns null if launched without these extras, e.g. not through launch.
        val message = intent.getStringExtra("bundle_key_message")
        val messageAction = intent.getStringExtra("bundle_key_message_action")
        return ConfirmationPanes.factory.create(message, messageAction)
    }
}
