/*
 * Holds the web link's "browser" value, read from JSON.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LinkWeb (
    @SerializedName("browser") var browser: String? = null
) : Serializable
