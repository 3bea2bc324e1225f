/*
 * Serializable security descriptor holding only an optional version string.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContractItemSecurity(
    @SerializedName("version") val version: String? = null
) : Serializable
