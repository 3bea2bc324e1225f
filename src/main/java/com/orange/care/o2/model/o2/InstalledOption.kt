/*
 * Holds one installed option as read from JSON by Gson, under the keys given in each
 * @SerializedName, and is Serializable so it can be passed whole. Every property is nullable and
 * has a default, so a key missing from the JSON leaves null, or false for the two flags. Two
 * derived read-only properties, isPass and hasDiscount, work this out from the nested catalog
 * details and option messages each time they are read.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class InstalledOption(
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("substitutesPriceInfo")
        var substitutesPriceInfo: String? = null,
        @SerializedName("activationDate")
        var activationDate: String? = null,
        @SerializedName("soCode")
        var soCode: String? = null,
        @SerializedName("sortKey")
        var sortKey: String? = null,
        @SerializedName("catalogDetails")
        var catalogDetails: OptionCatalogDetails? = null,
        @SerializedName("target")
        var target: Link? = null,
        @SerializedName("endDate")
        var endDate: String? = null,
        @SerializedName("installedDiscounts")
        var installedDiscounts: ArrayList<OptionInstalledDiscount>? = null,
        @SerializedName("stillEngaged")
        var isStillEngaged: Boolean? = false,
        @SerializedName("recentlyActivated")
        var isRecentlyActivated: Boolean? = false,
        @SerializedName("engagementEndDate")
        var engagementEndDate: String? = null,
        @SerializedName("editorialContent")
        var editorialContent: EditorialContent? = null,
        @SerializedName("optionMessages")
        var optionMessages: OptionMessages? = null,
        @SerializedName("optionActions")
        val optionActions: ArrayList<O2ResponseOptionActions>? = null,
        @SerializedName("products")
        val products: List<O2Product>? = null,
        @SerializedName("cancellationInfoMessage")
        val cancellationInfoMessage: CancellationInfoMessage? = null
) : Serializable {

    // True only when some classification has type "TYPE_OPTION" and name "PASS", both matched
    // exactly and case-sensitively; it is worked out again on every read.
    val isPass: Boolean
        get() {
            var isPass = false
            // A null catalogDetails or a null classifications list yields false.
            if (this.catalogDetails?.classifications != null) {
                val classifications = this.catalogDetails?.classifications

                for (classification in classifications!!) {
                    // The literals sit on the left so a null type or name simply fails the match;
                    // a list of {type "TYPE_OPTION", name "OFFER"} then {type "TYPE_OPTION", name
                    // "PASS"} gives true at the second entry.
                    if ("TYPE_OPTION" == classification.type && "PASS" == classification.name) {
                        isPass = true
                        // Stops at the first match, since later entries cannot change the result.
                        break
                    }
                }
            }
            return isPass
        }
    // True whenever optionMessages, its discount and that discount's message are all non-null,
    // even if the message is an empty string.
    val hasDiscount: Boolean
        get() = optionMessages?.discount?.message != null

    companion object {
        const val ACTIVATED = "activated"
        const val PENDING_ACTIVATED = "pending activated"
    }
}
