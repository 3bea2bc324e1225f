/*
 * Serializable record of one device discount: status, start and end strings, and catalog details.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Dates stay raw strings, and nothing here parses or checks them.
 */
data class InstalledDeviceInstalledDiscount(
        var status: String?,
        var activationDate: String?,
        var endDate: String?,
        var catalogDetails: InstalledDeviceInstalledDiscountCatalogDetails?) : Serializable
