/*
 * Level-four node holding optional level-five entries, with JSON key subTitle mapped to the
 * property subtitle.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AggregationLevel4(
    @SerializedName("aggregationLevel5") val aggregationLevel5: ArrayList<AggregationLevel5>?,
    @SerializedName("subTitle") val subtitle: String? = null
) : Serializable
