/*
 * Serializable holder for one nullable integer price amount.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class InstalledDeviceCatalogDetails(var priceAmount: Int?) : Serializable
