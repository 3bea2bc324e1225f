/*
 * Holds the values for one confirm request: a URL built from the platform's base URL and the
 * configured confirm method, the configured user agent, and a header map carrying only the context
 * id.
 */
package com.orange.authentication.lowLevelApi.impl

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

internal class ConfirmSession(
        conf: LowLevelAuthenticationConfiguration,
        val contextId: String,
        val cooses: String) {
    val mcConfirmMethod = LowLevelAuthenticationPlatform.config.mcConfirmMethod
    val mcUrl: String = RequestSupport.appendPath(LowLevelAuthenticationPlatform.mcUrl, mcConfirmMethod)
    val userAgent: String = conf.lowLevelUserAgent
    /**
     * The headers hold contextId alone; cooses is kept as a plain property and is not put into
     * this map here.
     */
    val headers = EncodedValueMap().also {
        it["contextId"] = contextId
    }
}
