/*
 * Serializable catalog entry for a device discount, with code, name and integer price, all
 * nullable.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class InstalledDeviceInstalledDiscountCatalogDetails(var code: String?,
                                                          var name: String?,
                                                          var priceAmount: Int?) : Serializable
