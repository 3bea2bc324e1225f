package app.consent2

import com.google.gson.annotations.SerializedName

/**
 * A purpose as the configuration describes it; PurposeMapper turns it into a Purpose.
 */
data class PurposeData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("iabId")
    val iabId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("illustration")
    val illustration: String? = null,
    @SerializedName("mandatory")
    val mandatory: Boolean? = null
)
