/*
 * Request-side contract detail that holds only the cid, under JSON key "cid".
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberContractDetailRequestBody (

    @SerializedName(value = "cid")
    val cid: String? = null

) : Serializable
