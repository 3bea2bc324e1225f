package com.orange.authentication.lowLevelApi.impl

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

/**
 * Holds the values for a Mobile Connect verify request, where the msisdn is placed into the
 * configured path.
 */
internal class MobileConnectVerifyParams(
    conf: LowLevelAuthenticationConfiguration, id: String, contextId: String, cooses: String) {

    // ------------------------------------------
    // request parameters
    // ------------------------------------------

    /*
    user agent */
    val userAgent: String

    /*
    specific request parameters*/
    val requestParams: EncodedValueMap

    /**
     * msisdn value put into the verify path
     */
    val msisdn : String

    /**
     * context id
     */
    val contextId: String

    val cooses: String

    /*
    Mobile Connect verify path with msisdn*/
    val mcConfirmVerify: String

    // URL for Mobile Connect verify
    val mcVerifyUrl: String

    init {
        msisdn = id
        this.contextId = contextId
        this.cooses = cooses

        // Every literal "$msisdn" in the configured path is replaced with the id; a path without
        // that marker is used unchanged.
        mcConfirmVerify = LowLevelAuthenticationPlatform.config.mcConfirmMobileConnectVerify.replace("\$msisdn", msisdn)
        mcVerifyUrl = RequestSupport.appendPath(
            LowLevelAuthenticationPlatform.mcUrl,
            mcConfirmVerify)
        userAgent = conf.lowLevelUserAgent

        requestParams = EncodedValueMap()
        // As in the confirm request, only contextId is sent; msisdn travels in the URL path
        // instead.
        requestParams.put("contextId", contextId)
    }

}
