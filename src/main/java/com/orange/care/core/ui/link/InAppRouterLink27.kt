/*
 * Builds an Intent through intentUsageOverview from the path parameters "cid" and "usageCode".
 * getValue throws NoSuchElementException if either key is missing, and a null uiContext makes !!
 * throw.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink27 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageOverview(context, param.getValue("cid"), param.getValue("usageCode"))
}
