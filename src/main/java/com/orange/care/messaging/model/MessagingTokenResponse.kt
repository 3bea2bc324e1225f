/*
 * Holds a token reply parsed by Gson: a JWT from "jwt" and a "sub" value, both nullable, plus
 * whatever AbstractError adds.
 */
package com.orange.care.messaging.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class MessagingTokenResponse (
        /**
         * JSON Web Token (JWT) compatible format
         */
        @SerializedName("jwt")
        val token: String? = null,

        @SerializedName("sub")
        val sub: String? = null
) : AbstractError()
