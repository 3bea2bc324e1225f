/*
 * Groups a Summary with a Detail, which Gson reads from the summary and detail JSON keys; either
 * one may be null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Usage(@SerializedName("summary")
                            var summary: Summary? = null,
                            @SerializedName("detail")
                            var detail: Detail? = null): Serializable
