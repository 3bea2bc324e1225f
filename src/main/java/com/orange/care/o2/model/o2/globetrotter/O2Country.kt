/*
 * Holds a country parsed from JSON by Gson: its code, label and international calling code, each
 * null when its key is absent.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2Country(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("internationalCallingCode")
    val internationalCallingCode: String? = null
) : Serializable
