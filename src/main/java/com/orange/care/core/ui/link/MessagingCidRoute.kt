/*
 * Chooses between two messaging intents for the conversation named by the "cid" path parameter,
 * depending on whether the link carries a query.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.messaging.ui.MessagingActivity

object MessagingCidRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // Any query parameter, even an unrelated one, selects the query-built intent; only a bare
        // link reaches the history branch, which passes false.
        return if (query.isNotEmpty()) {
            MessagingActivity.buildIntentFromQuery(context, param.getValue("cid"), query)
        } else {
            MessagingActivity.buildHistoryIntent(context, param.getValue("cid"), false)
        }
    }
}
