/*
 * Holds the values for a request tied to the cooses string. These are an avatar URL built from the
 * platform URL and the configured avatar path, the configured user agent, and an empty header map.
 */
package com.orange.authentication.lowLevelApi.impl

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

internal class LowLevelSession(
        conf: LowLevelAuthenticationConfiguration,
        val cooses: String) {
    val avatarUrl: String = RequestSupport.appendPath(LowLevelAuthenticationPlatform.getUrl(), LowLevelAuthenticationPlatform.config.avatarPath)
    val userAgent: String = conf.lowLevelUserAgent
    val headers = EncodedValueMap()
}
