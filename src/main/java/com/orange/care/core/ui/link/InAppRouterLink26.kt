/*
 * Builds an Intent through intentUsageOverview from the path parameter "cid", with null as the
 * third argument. getValue throws NoSuchElementException if "cid" is missing from param.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink26 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentUsageOverview(context, param.getValue("cid"), null)
}
