/*
 * A label and description pair read from JSON by Gson; both are var and may be null.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterModification(
        @SerializedName("label")
        var label: String? = null,

        @SerializedName("description")
        var description: String? = null
) : Serializable
