/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the Google additional consent
 * settings of the configuration: the values stored when Google is accepted or refused.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class GoogleConfig(
    @SerializedName("additionalConsent") val additionalConsent: AdditionalConsent? = null
) {
    data class AdditionalConsent(
        @SerializedName("positive") val positive: String? = null,
        @SerializedName("negative") val negative: String? = null
    )
}
