/*
 * Purpose record mapped by Gson, with every field defaulting to null. isSpecialFeature is
 * @Transient, so Gson neither reads nor writes it.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

internal data class InternalPurpose(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("iabId")
    val iabId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("descriptionLegal")
    val descriptionLegal: String? = null,
    @Transient
    val isSpecialFeature: Boolean? = null
)
