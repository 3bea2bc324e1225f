/*
 * Builds an Intent from a link's cid and usageCode path parameters through intentUsageHistory. The
 * query, path and url are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

/**
 * getValue throws NoSuchElementException when either key is missing, and an unset uiContext throws
 * NullPointerException.
 */
val trafficHistory : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent = { context: Context, param : Map<String, String>, _ : Map<String, String>, _ : String?, _ : String ->
    SpeedTestHolder.uiContext!!.intentUsageHistory(
        context,
        param.getValue("cid"),
        param.getValue("usageCode")
    )
}
