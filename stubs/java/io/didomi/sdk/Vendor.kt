/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a vendor (IAB, Didomi or custom) with the purposes it asks for.
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.VendorNamespaces

class Vendor(
    vendorId: String = "",
    @field:SerializedName("iabId") var iabId: String? = null,
    @field:SerializedName("name") var name: String = "",
    @field:SerializedName("policyUrl") var privacyPolicyUrl: String = "",
    @field:SerializedName("namespace") var namespace: String = "",
    @field:SerializedName("namespaces") var namespaces: VendorNamespaces? = null,
    @field:SerializedName("purposes") var purposeIds: MutableList<String> = mutableListOf(),
    @field:SerializedName("flexiblePurposes") var flexiblePurposeIds: List<String> = listOf(),
    @field:SerializedName("specialPurposes") var specialPurposeIds: List<String> = listOf(),
    legitimateInterestPurposeIds: MutableList<String> = mutableListOf(),
    @field:SerializedName("features") var featureIds: List<String> = listOf(),
    @field:SerializedName("specialFeatures") var specialFeatureIds: List<String> = listOf(),
    @field:SerializedName("cookieMaxAgeSeconds") var cookieMaxAgeSeconds: Long? = null,
    @field:SerializedName("usesNonCookieAccess") var usesNonCookieAccess: Boolean = false,
    @field:SerializedName("deviceStorageDisclosureUrl") var deviceStorageDisclosureUrl: String? = null,
    @Transient var essentialPurposeIds: MutableList<String> = mutableListOf()
) {
    @SerializedName("id") var id: String = vendorId
    @SerializedName("legIntPurposes") var legIntPurposeIds: MutableList<String> = legitimateInterestPurposeIds
    @Transient var deviceStorageDisclosureComplete: Boolean = false
    @Transient var deviceStorageDisclosures: DeviceStorageDisclosures? = null

    /** A vendor of the IAB global vendor list. */
    val isIABVendor: Boolean get() = namespace == "iab"

    override fun equals(other: Any?): Boolean = other is Vendor && other.id == id
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "Vendor(id=$id, iabId=$iabId, name=$name)"
}
