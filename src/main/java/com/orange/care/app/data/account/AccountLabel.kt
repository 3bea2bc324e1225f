/*
 * Two nullable text labels read from the JSON keys firstPage and secondPage.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountLabel(
    @SerializedName("firstPage")
    var firstPage: String? = null,

    @SerializedName("secondPage")
    var secondPage: String? = null
) : Serializable
