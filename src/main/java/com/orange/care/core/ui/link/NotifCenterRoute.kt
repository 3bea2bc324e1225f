/*
 * Opens the notification center, passing an optional notification code and contract id taken from
 * the query rather than the path.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.notification.ui.NotifCenterActivity

object NotifCenterRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // A missing key gives null, e.g. ?code=X alone passes code "X" and cid null.
        val cid = if (query.containsKey("cid")) {query["cid"]} else {null}
        val code = if (query.containsKey("code")) {query["code"]} else {null}
        // Argument order is code first, then cid.
        return NotifCenterActivity.createIntentWithNotif(context, code, cid)
    }
}
