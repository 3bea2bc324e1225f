/*
 * Maps a matched link to an Intent from uiContext.intentDateRange, reading three path parameters,
 * "cid", "from" and "to", and passing them in that order.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object DateRangeRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        param: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // getValue throws NoSuchElementException for a missing key, so "cid" must be present in
        // the path parameters.
        val product = param.getValue("cid")
        val from = param.getValue("from") ?: "FRA"
        val to = param.getValue("to") ?: "FRA"

        // Argument order matters: product, then from, then to; swapping the last two silently
        // reverses the range.
        return SpeedTestHolder.uiContext!!.intentDateRange(
            context,
            product,
            from, to
        )
    }
}
