/*
 * Contract of a family member: a contract type plus its detail, both mutable and nullable, with a
 * factory that builds an ORANGE_SOSH contract from a cid.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberContract (

    @SerializedName(value = "type")
    var memberContractType: MemberContractType? = null,

    @SerializedName(value = "detail")
    var memberContractDetail: MemberContractDetail? = null

) : Serializable {

    companion object {

        @JvmStatic
        fun fromCid(cid: String?):MemberContract{
            return MemberContract(MemberContractType.ORANGE_SOSH, MemberContractDetail(cid))
        }
    }
}
