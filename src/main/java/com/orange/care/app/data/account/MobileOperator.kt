/*
 * Names a mobile operator and its customer count, mapped by Gson; a missing count stays 0.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MobileOperator(@SerializedName("name")
                          var name: String? = null,

                          @SerializedName("customerCount")
                          var customerCount: Int = 0) :
    Serializable
