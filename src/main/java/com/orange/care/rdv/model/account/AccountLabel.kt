/*
 * Serializable pair of nullable texts that Gson reads from firstPage and secondPage.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountLabel(
    @SerializedName("firstPage") var firstPage: String? = null,
    @SerializedName("secondPage") var secondPage: String? = null
) : Serializable
