/*
 * Request-side form of a member contract, pairing a nullable type with a cid-only detail under
 * keys "type" and "detail".
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberContractRequestBody (

    @SerializedName(value = "type")
    var memberContractType: MemberContractType? = null,

    @SerializedName(value = "detail")
    var memberContractDetail: MemberContractDetailRequestBody? = null

) : Serializable
