/*
 * Serializable usage group mapped by Gson: a label, an optional modification and its services.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterUsage(
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("modification")
        var modification: AsterModification? = null,
        @SerializedName("services")
        var services: List<AsterService>? = null
) : Serializable
