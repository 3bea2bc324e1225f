/*
 * Two optional texts, firstPage and secondPage, read by Gson from matching JSON keys.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountLabel(
    @SerializedName("firstPage") var firstPage: String? = null,
    @SerializedName("secondPage") var secondPage: String? = null
) : Serializable
