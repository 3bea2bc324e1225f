/*
 * Holds one procuration parsed by Gson from JSON. Each field defaults to null when its key is
 * absent, and the class is Serializable so it can be passed between screens.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Procuration(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("profileLink") val profileLink: Link? = null
): Serializable
