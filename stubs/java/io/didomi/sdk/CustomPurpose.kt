/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a purpose that the app's
 * configuration adds to the IAB ones, with its name and description per language.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName

data class CustomPurpose(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: Map<String, String> = emptyMap(),
    @SerializedName("description") val description: Map<String, String> = emptyMap()
)
