/*
 * Holds capability values read from JSON, each property mapped to its key by SerializedName;
 * missing keys stay null.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CapabilitiesValue(
        @SerializedName("productClass")
        val productClass: String? = null,
        @SerializedName("standbyMode")
        val standbyMode: String? = null,
        @SerializedName("hgwId")
        val hgwId: String? = null
) : Serializable
