/*
 * Pairs two CDN access entries read from the JSON keys "zonepays" and "tarifs", both optional.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OverseasContent(
        @SerializedName("zonepays")
        var zonepays: CdnAcces? = null,
        @SerializedName("tarifs")
        var tarifs: CdnAcces? = null
) : Serializable
