/*
 * Describes an installed discount, with its status, dates and catalog details, as read from JSON
 * by Gson.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, a no-arg constructor exists, so an absent stillAvailable
 * key leaves false, but an explicit JSON null still sets null.
 */
data class OptionInstalledDiscount(
    @SerializedName("status") var status: String? = null,
    @SerializedName("activationDate") var activationDate: String? = null,
    @SerializedName("endDate") var endDate: String? = null,
    @SerializedName("catalogDetails") var catalogDetails: OptionDiscountCatalogDetails? = null,
    @SerializedName("stillAvailable") var isStillAvailable: Boolean? = false
) : Serializable {
    companion object {
        /**
         * status is a free string, and this is the only status value the class names.
         */
        const val DEACTIVATED = "deactivated"
    }
}
