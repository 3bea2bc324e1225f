/*
 * Request body carrying the ceiling and service lists under their own keys; either list stays null
 * when not given.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterPostBody(
        @SerializedName("ceiling")
        val ceiling: List<AsterPostCeiling>? = null,

        @SerializedName("services")
        val services: List<AsterPostService>? = null
) : Serializable
