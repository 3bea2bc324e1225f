/*
 * Holds three strings serialized by Gson, with contact written under the JSON key contactValue.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PutConsentsBody(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("contactValue")
    var contact : String? = null
):Serializable
