package app.consent2

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

/**
 * The SDK's own configuration file: its purposes, special features, vendors, languages and the
 * countries where the consent is asked.
 */
internal data class DidomiSdkConfiguration(
    @SerializedName("vendors")
    override val vendors: List<Vendor?> = emptyList(),
    @SerializedName("countryNames")
    override val purposeIdsByIabId: MutableMap<String?, String?> = mutableMapOf(),
    @SerializedName("languageNames")
    override val iabIdsByPurposeId: MutableMap<String?, String?> = mutableMapOf(),
    @SerializedName("languages")
    override val languages: SdkConfiguration.Languages = SdkConfiguration.Languages(),
    @SerializedName("vendorIds")
    override val vendorIds: List<String?> = emptyList(),
    @SerializedName("specialFeatures")
    override val specialFeatures: List<SpecialFeature?> = emptyList(),
    @SerializedName("purposes")
    override val purposes: List<Purpose?> = emptyList(),
    @SerializedName("countries")
    val countryCodes: Set<String?> = emptySet()
) : SdkConfiguration
