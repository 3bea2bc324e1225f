/*
 * Like MessagingNewCidRoute, but the conversation id is read from SessionManager.messagingManager
 * at invocation time rather than from the link, so path and query are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.core.business.SessionManager
import com.orange.care.messaging.ui.MessagingActivity

object MessagingNewRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return MessagingActivity.buildHistoryIntent(context, SessionManager.messagingManager.conversationId, true)
    }
}
