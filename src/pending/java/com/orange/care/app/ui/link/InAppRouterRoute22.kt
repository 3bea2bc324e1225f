/*
 * Opens MessagingActivity for the CID conversation. The factory method it uses depends on whether
 * the link carried any query parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.messaging.MessagingActivity

object InAppRouterRoute22 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // With no query at all, the plain factory is called with false. Any query, even one
        // without skill or motif, switches to newIntentWithSkill.
        return if (queryParams.isEmpty()) {
            MessagingActivity.newIntent(applicationContext, pathParams.getValue(InAppRouter.CID), false)
        } else {
            // skill and motif are each null when their key is missing. For example, a query
            // holding only motif passes a null skill and the motif value.
            val skill = if (queryParams.containsKey("skill")) queryParams["skill"] else null
            val motif = if (queryParams.containsKey("motif")) queryParams["motif"] else null

            MessagingActivity.newIntentWithSkill(applicationContext, pathParams.getValue(InAppRouter.CID), skill, motif)
        }
    }
}
