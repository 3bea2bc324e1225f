/*
 * At construction, collects the values for a Mobile Connect confirm request: the user agent from
 * the configuration, the confirm path from the platform configuration appended to the platform
 * Mobile Connect URL, and an encoded parameter map.
 */
package com.orange.authentication.lowLevelApi.impl

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

internal class MobileConnectConfirmParams(
    conf: LowLevelAuthenticationConfiguration, contextId: String, cooses: String) {

    // ------------------------------------------
    // request parameters
    // ------------------------------------------

    /*
    user agent */
    val userAgent: String

    /*
    specific request parameters*/
    val requestParams: EncodedValueMap

    /*
    context id*/
    val contextId: String

    val cooses: String

    /*
    Mobile Connect confirm value*/
    val mcConfirmMobileConnect: String

    // URL for Mobile Connect confirm
    val mcConfirmUrl: String

    init {
        this.contextId = contextId
        this.cooses = cooses

        mcConfirmMobileConnect = LowLevelAuthenticationPlatform.config.mcConfirmMobileConnect
        mcConfirmUrl = RequestSupport.appendPath(
            LowLevelAuthenticationPlatform.mcUrl,
            mcConfirmMobileConnect)

        userAgent = conf.lowLevelUserAgent

        requestParams = EncodedValueMap()
        // Only contextId goes into the map, while cooses is exposed as its own field.
        requestParams.put("contextId", contextId)
    }

}
