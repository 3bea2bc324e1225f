/*
 * Gson-mapped, serializable holder for a start and an end value, both kept as nullable strings.
 */
package com.orange.care.rdv.model.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreMaintenance (
        @SerializedName("start")
        var start: String? = null,
        @SerializedName("end")
        var end: String? = null
) : Serializable
