/*
 * Builds an Intent through intentUsageDetails on SpeedTestHolder.uiContext from the path
 * parameters "cid" and "usageCode". getValue throws NoSuchElementException when either key is
 * absent from param.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink28 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageDetails(context, param.getValue("cid"), param.getValue("usageCode"))
}
