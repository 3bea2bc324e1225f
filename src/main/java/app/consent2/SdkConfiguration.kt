/*
 * Declares the configuration the SDK code reads: vendor, vendor id, purpose and special feature
 * lists, two maps between IAB ids and purpose ids, and language settings named for Gson.
 */
package app.consent2

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

/** Provides vendors, purposes, special features and language settings. */
internal interface SdkConfiguration {
    val vendors: List<Vendor?>
    val purposeIdsByIabId: MutableMap<String?, String?>
    val iabIdsByPurposeId: MutableMap<String?, String?>
    val languages: Languages
    val vendorIds: List<String?>
    val specialFeatures: List<SpecialFeature?>
    val purposes: List<Purpose?>

    /**
     * Built in Kotlin without arguments, this holds no available languages, "en" as the default
     * and no default countries.
     */
    data class Languages(
        @SerializedName("available")
        val available: Set<String?> = emptySet(),

        @SerializedName("default")
        val defaultLanguage: String = "en",

        @SerializedName("defaultCountries")
        val defaultCountries: Map<String?, String?> = emptyMap(),
    )
}
