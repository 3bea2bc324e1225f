/*
 * Serializable record pairing device fields with catalog price details and a list of installed
 * discounts.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * installedDiscounts defaults to an empty mutable list, yet null is still allowed.
 */
data class InstalledDevice(var status: String?,
                           var deviceType: String?,
                           var purchaseMode: String?,
                           var catalogDetails: InstalledDeviceCatalogDetails?,
                           var installedDiscounts: MutableList<InstalledDeviceInstalledDiscount>? = mutableListOf()) : Serializable
