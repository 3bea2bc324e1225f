/*
 * Gson-mapped pair of CdnAcces values, read from the zonepays and tarifs keys.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverseasContent(
        @SerializedName("zonepays")
        var zonepays: CdnAcces? = null,
        @SerializedName("tarifs")
        var tarifs: CdnAcces? = null) : Serializable
