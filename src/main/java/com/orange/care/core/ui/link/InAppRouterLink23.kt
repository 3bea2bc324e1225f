/*
 * Builds an Intent through intentContractAlerts on SpeedTestHolder.uiContext, passing the path
 * parameter "cid". getValue throws NoSuchElementException when param has no "cid" key.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink23 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentContractAlerts(context, param.getValue("cid"))
}
