/*
 * Exposes HomelanManager's wifiParametersCache as a property; every read and write goes straight
 * to the manager.
 */
package com.orange.care.mlb.business

import com.orange.care.mlb.model.WifiParameters

internal class HomelanManagerWifiParametersCacheReference(private val receiver: HomelanManager) {
    var value: WifiParameters?
        get() = receiver.wifiParametersCache
        set(value) {
            receiver.wifiParametersCache = value
        }
}
