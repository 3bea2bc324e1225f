/*
 * Holds a value string and an integer percentage that Gson reads from the JSON keys of the same
 * names.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built through the constructor, percentage starts at 0 and value starts at null.
 */
data class Rate(@SerializedName("value")
                           var value: String? = null,
                           @SerializedName("percentage")
                           var percentage: Int? = 0) : Serializable
