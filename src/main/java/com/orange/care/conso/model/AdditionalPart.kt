/*
 * Gson-mapped text block whose JSON key stateText fills the state property; all three fields are
 * nullable and default to null.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalPart(@SerializedName("stateText") var state: String? = null,
                          @SerializedName("mainText") var mainText: String? = null,
                          @SerializedName("additionalText") var additionalText: String? = null) : Serializable
