/*
 * Resolves a route to intentUsageDetails, fed by the "cid" and "usageCode" entries of param. Both
 * keys are required, because getValue throws NoSuchElementException, and uiContext must be
 * non-null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink29 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageDetails(context, param.getValue("cid"), param.getValue("usageCode"))
}
