/*
 * Holds a maintenance window's start and end as raw strings; Store.hasMaintenance parses them as
 * day/month/year.
 */
package com.orange.care.app.data.storelocator

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreMaintenance(
        @SerializedName("start")
        var start: String? = null,

        @SerializedName("end")
        var end: String? = null
) : Serializable
