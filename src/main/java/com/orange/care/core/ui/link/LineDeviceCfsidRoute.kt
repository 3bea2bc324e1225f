package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object LineDeviceCfsidRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        routeParams: Map<String, String>,
        queryParams: Map<String, String>,
        unusedDeepLinkParamsFromPushJson: String?,
        rawUrl: String,
    ): Intent {
        // Same as the serial routes but keyed on cfsid: a cfsid query value suppresses
        // contractId, which is used only when cfsid is absent.
        val cfsid = if (queryParams.isNotEmpty() && queryParams.containsKey("cfsid")) queryParams["cfsid"] else null
        // getValue throws when the route has no noroutableCid entry; an empty value is turned into
        // null on the next line.
        val noConComparable = routeParams.getValue("noroutableCid")
        val noConVoiceRef = if (noConComparable.isNotEmpty()) noConComparable else null
        return SpeedTestHolder.getUiContext()!!.intentLineDevice(context, cfsid, lineNumber = null, contractId = if (cfsid == null) noConVoiceRef else null, deeplink = InAppRouter.stripQuery(rawUrl))
    }
}
