/*
 * Gson-mapped, Serializable model of one destination usage category: its in-offer and out-offer
 * details, included passes and options, their labels, and an icon attribute and display label
 * derived from its type.
 */
package com.orange.care.o2.model.o2.globetrotter

import app.managers.AdvantageType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only type, inOffer and outOffer have no default value, so code constructing this directly must
 * pass all three, even as null.
 */
data class O2DestinationUsage(
        @field:SerializedName("type") val type: O2DestinationUsageType?,
        @field:SerializedName("inOffer") val inOffer: O2DestinationUsageOffer?,
        @field:SerializedName("outOffer") val outOffer: O2DestinationUsageOffer?,
        @field:SerializedName("includedPasses") val includedPasses: List<O2DestinationUsageOffer>? = null,
        @field:SerializedName("includedOptions") val includedOptions: List<O2DestinationUsageOffer>? = null,
        @field:SerializedName("labelPasses") val labelPasses: String? = null,
        @field:SerializedName("labelOptions") val labelOptions: String? = null,
        @field:SerializedName("labelInOffer") val labelInOffer: String? = null,
        @field:SerializedName("labelOutOffer") val labelOutOffer: String? = null
) : Serializable {

    val usageTypeIcoAttr: Int
        get() {
            // The when lists the four type values and null with no else, so a new type value will
            // not compile until it is mapped here; call and null share the default icon.
            return when (type) {
                O2DestinationUsageType.data -> AdvantageType.DATA_ICON_ATTR
                O2DestinationUsageType.call -> AdvantageType.DEFAULT_ICON_ATTR
                O2DestinationUsageType.sms -> AdvantageType.SMS_ICON_ATTR
                O2DestinationUsageType.mms -> AdvantageType.MMS_ICON_ATTR
                null -> AdvantageType.DEFAULT_ICON_ATTR
            }
        }

    val usageTypeLabel: String
        get() {
            // Unlike the icon mapping, the else sends a null type to the call label.
            return when (type) {
                O2DestinationUsageType.data -> "Internet mobile"
                O2DestinationUsageType.call -> "Appels"
                O2DestinationUsageType.sms -> "SMS"
                O2DestinationUsageType.mms -> "MMS"
                else -> "Appels"
            }
        }
}
