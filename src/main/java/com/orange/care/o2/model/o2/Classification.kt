package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One classification of a catalog option, e.g. type TYPE_OPTION with name PASS.
 */
data class Classification(
        @SerializedName("type") var type: String? = null,
        @SerializedName("name") var name: String? = null
) : Serializable
