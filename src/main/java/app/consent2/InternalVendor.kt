/*
 * Holds one vendor record as Gson maps it from JSON: each property binds to the key in its
 * @SerializedName, and every property is nullable with a null default, so keys missing from the
 * JSON stay null. essentialPurposeIds is a transient field, which Gson skips by default, so it
 * never comes from JSON.
 */
package app.consent2

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.VendorNamespaces
import kotlin.jvm.Transient

data class InternalVendor(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("iabId") val iabId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("policyUrl") val privacyPolicyUrl: String? = null,
    @SerializedName("namespace") val namespace: String? = null,
    @SerializedName("namespaces") val namespaces: VendorNamespaces? = null,
    @SerializedName(value = "purposes", alternate = ["purposeIds"])
    val purposeIds: List<String>? = null,
    @SerializedName("flexiblePurposes")
    val flexiblePurposeIds: List<String>? = null,
    @SerializedName("specialPurposes")
    val specialPurposeIds: List<String>? = null,
    @SerializedName(value = "legIntPurposes", alternate = ["legIntPurposeIds"])
    val legIntPurposeIds: List<String>? = null,
    @SerializedName("features")
    val featureIds: List<String>? = null,
    @SerializedName("specialFeatures")
    val specialFeatureIds: List<String>? = null,
    @SerializedName("cookieMaxAgeSeconds") val cookieMaxAgeSeconds: Long? = null,
    @SerializedName("usesNonCookieAccess") val usesNonCookieAccess: Boolean? = null,
    @SerializedName("deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl: String? = null,
    @Transient
    val essentialPurposeIds: List<String>? = null
)
