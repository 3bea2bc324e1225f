/*
 * Builds the contract summary Intent for a deep-link route from its "cid" route value alone,
 * ignoring the query, push and raw-URL arguments.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object ContractSummaryByCidRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    /**
     * getValue throws when "cid" is missing, and the !! throws when getUiContext returns null.
     */
    override fun invoke(
        context: Context,
        routeParams: Map<String, String>,
        unusedQueryParams: Map<String, String>,
        unusedDeepLinkParamsFromPushJson: String?,
        unusedDeepLinkRawUrl: String,
    ): Intent =
        SpeedTestHolder.getUiContext()!!.intentContractSummary(context, routeParams.getValue("cid"))
}
