/*
 * Gathers the request URL, user agent and form values for sending a context id and password, with
 * the URL formed by appending the configured mcConfirmPassword value to the platform's mcUrl.
 */
package com.orange.authentication.lowLevelApi.impl

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

internal class RequestParams(conf: LowLevelAuthenticationConfiguration, private val contextId: String, val cooses: String, private val password : String)  {

    val confirmPassword = LowLevelAuthenticationPlatform.config.mcConfirmPassword
    val url = RequestSupport.appendPath(LowLevelAuthenticationPlatform.mcUrl, confirmPassword)
    val userAgent = conf.lowLevelUserAgent
    /**
     * All fields are computed once at construction from the platform config, so a later config
     * change does not alter an existing instance.
     */
    val params = EncodedValueMap().apply {
        put("contextId", contextId)
        put("password", password)
    }
}
