/*
 * Gson-mapped response with a login id and the last password change date as an unparsed string,
 * each null when missing.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class AuthenticationResponse(
        @SerializedName("loginId")
        val loginId:String? = null,
        @SerializedName("lastPasswordChangeDate")
        val lastPasswordChangeDate:String? = null
) : AbstractError()
