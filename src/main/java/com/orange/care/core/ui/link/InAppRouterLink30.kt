/*
 * Produces the Intent from intentUsageDetails, using the path parameters "cid" and "usageCode". A
 * missing key makes getValue throw NoSuchElementException, and a null uiContext makes !! throw.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink30 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageDetails(context, param.getValue("cid"), param.getValue("usageCode"))
}
