package com.orange.care.app.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Consultation motive ("motif")
 */
data class Motif (
    /**
     * Id
     */
    @Expose @SerializedName("id") val id: String,

    /**
     * Title
     */
    @Expose @SerializedName("title") val title: String,

    /**
     * Description
     */
    @Expose @SerializedName("description") val description: String?,

    /**
     * Highlight
     */
    @Expose @SerializedName("highlight") val highlight: Boolean
) : Serializable
