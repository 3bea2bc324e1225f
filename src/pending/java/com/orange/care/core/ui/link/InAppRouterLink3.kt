/*
 * Builds an Intent through intentDeepLink from contractId, rawUrl and the query entries "marque",
 * "status", "verticale", "universe" and "marketType", passing null and fromDeepLink = false. A
 * null contractId makes !! throw, while absent query keys are passed as null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink3 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentDeepLink(
            context, contractId!!,
            query["marque"], query["status"],
            query["verticale"],
            query["universe"],
            rawUrl,
            query["marketType"],
            null,
            fromDeepLink = false
        )
}
