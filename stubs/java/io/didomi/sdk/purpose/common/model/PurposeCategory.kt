/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a category of the preferences
 * screen as the configuration gives it, either a purpose or a group of them.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.purpose.common.model

import com.google.gson.annotations.SerializedName

data class PurposeCategory(
    @SerializedName("id") val id: String = "",
    @SerializedName("purposeId") val purposeId: String = "",
    @SerializedName("type") val typeAsString: String = "",
    @SerializedName("children") val children: MutableList<PurposeCategory> = mutableListOf()
) {
    enum class Type(val value: String) {
        Purpose("purpose"), Category("category"), Unknown("unknown");

        companion object {
            @JvmStatic
            fun fromString(value: String?): Type = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Unknown
        }
    }
}
