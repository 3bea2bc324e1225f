/*
 * Holds one name/value pair read from JSON by Gson; both fields are nullable strings.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HelpmeContextVariable(
        @SerializedName("name") var name: String? = null,
        @SerializedName("value") var value: String? = null): Serializable
