/*
 * Builds the messaging history intent for the "cid" path parameter with the flag set to true,
 * unlike the bare-link branch of MessagingCidRoute; the query is ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.messaging.ui.MessagingActivity

object MessagingNewCidRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return MessagingActivity.buildHistoryIntent(context, param.getValue("cid"), true)
    }
}
