/*
 * Opens messaging for the current session conversation, read from SessionManager.messagingManager
 * on each invocation, mirroring MessagingCidRoute but without a path id.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.core.business.SessionManager
import com.orange.care.messaging.ui.MessagingActivity

object MessagingRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // A non-empty query builds the intent from its parameters; otherwise the history intent is
        // opened with the flag false.
        return if (query.isNotEmpty()) {
            MessagingActivity.buildIntentFromQuery(context, SessionManager.messagingManager.conversationId, query)
        } else {
            MessagingActivity.buildHistoryIntent(context, SessionManager.messagingManager.conversationId, false)
        }
    }
}
