/*
 * Builds an Intent through intentUsageDetails from the "cid" and "usageCode" path parameters. Both
 * keys must be present, since getValue throws NoSuchElementException, and uiContext must be
 * non-null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink32 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageDetails(context, param.getValue("cid"), param.getValue("usageCode"))
}
