/*
 * Holds a pair of strings, first and second, that Gson reads from the JSON keys of the same names;
 * both default to null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Title(@SerializedName("first")
                            var first: String? = null,
                            @SerializedName("second")
                            var second: String? = null): Serializable
