/*
 * Opens the line device screen, forwarding an optional line number from the query and the link's
 * URL without its query part.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object LineDeviceRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // Null when the query lacks the key, e.g. ?lineNumber=42 gives "42" and ?other=1 gives
        // null.
        val lineNumber = if (query.isNotEmpty() && query.containsKey("lineNumber")) {query["lineNumber"]} else {null}
        // The second and fourth arguments are always null here.
        return SpeedTestHolder.uiContext!!.intentLineDevice(context, null, lineNumber, null, InAppRouter.stripQuery(rawUrl))
    }
}
