/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a special feature of the IAB TCF (shown as a purpose).
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class SpecialFeature(
    @SerializedName("id") val id: String = "",
    @SerializedName("iabId") val iabId: String? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("descriptionLegal") val descriptionLegal: String = ""
)
