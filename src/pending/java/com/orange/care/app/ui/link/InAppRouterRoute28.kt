/*
 * Reads the optional cid and code query parameters and forwards them to
 * NotifCenterActivity.newIntent, without reading the path parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.notification.NotifCenterActivity

object InAppRouterRoute28 : ((Context, Map<String, String>, Map<String, String>) -> Intent?) {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent? {
        // A missing key gives null here, with the same result as queryParams["cid"] alone.
        val directLink = if (queryParams.containsKey("cid")) queryParams["cid"] else null
        val push = if (queryParams.containsKey("code")) queryParams["code"] else null
        // Argument order matters: code goes second and cid goes third.
        return NotifCenterActivity.newIntent(context, push, directLink)
    }
}
