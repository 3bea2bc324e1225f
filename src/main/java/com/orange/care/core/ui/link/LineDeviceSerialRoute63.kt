package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object LineDeviceSerialRoute63 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        routeParams: Map<String, String>,
        queryParams: Map<String, String>,
        unusedDeepLinkParamsFromPushJson: String?,
        rawUrl: String,
    ): Intent {
        // A serialNumber query value wins; the noroutableCid route value is only passed as
        // contractId when no serial is given, so both never go together.
        val serial = if (queryParams.isNotEmpty() && queryParams.containsKey("serialNumber")) queryParams["serialNumber"] else null
        // getValue throws when the route has no noroutableCid entry; an empty value is turned into
        // null on the next line.
        val noConComparable = routeParams.getValue("noroutableCid")
        val noConVoiceRef = if (noConComparable.isNotEmpty()) noConComparable else null
        return SpeedTestHolder.getUiContext()!!.intentLineDevice(context, serial, lineNumber = null, contractId = if (serial == null) noConVoiceRef else null, deeplink = InAppRouter.stripQuery(rawUrl))
    }
}
