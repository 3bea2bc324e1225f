/*
 * Serializable level-three node that only wraps an optional list of level-four nodes.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AggregationLevel3(
    @SerializedName("aggregationLevel4") val aggregationLevel4: ArrayList<AggregationLevel4>?
) : Serializable
