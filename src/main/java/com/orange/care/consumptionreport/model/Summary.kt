/*
 * Describes one summary block with a code, a title, a consumption label and a list of Graphic
 * entries, which Gson maps from the JSON keys of the same names.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, and graphics starts as an empty ArrayList when built through the
 * constructor.
 */
data class Summary(@SerializedName("code")
                              var code: String? = null,
                              @SerializedName("title")
                              var title: String? = null,
                              @SerializedName("consumptionLabel")
                              var consumptionLabel: String? = null,
                              @SerializedName("graphics")
                              var graphics: List<Graphic>? = ArrayList()): Serializable
