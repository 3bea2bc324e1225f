/*
 * Gson-mapped, serializable model of a mobile operator's name and customer count.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MobileOperator (
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("customerCount")
    var customerCount: Int? = 0
) : Serializable
