/*
 * Exposes HomelanManager.wifiParametersResponseMap as a suspend function object taking
 * WifiParameters.
 */
package com.orange.care.mlb.business

import com.orange.care.mlb.model.WifiParameters

internal class HomelanManagerWifiParametersResponseMapper(private val receiver: HomelanManager) {
    suspend operator fun invoke(parameters: WifiParameters) = receiver.wifiParametersResponseMap(parameters)
}
