/*
 * Exposes HomelanManager.internetRestrictionDevicesMap as a suspend function object that takes a
 * device list.
 */
package com.orange.care.mlb.business

import com.orange.care.mlb.model.InternetRestrictionDevices

internal class HomelanManagerInternetRestrictionDevicesMapper(private val receiver: HomelanManager) {
    suspend operator fun invoke(list: List<InternetRestrictionDevices>) = receiver.internetRestrictionDevicesMap(list)
}
