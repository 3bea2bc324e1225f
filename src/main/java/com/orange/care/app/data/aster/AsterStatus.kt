/*
 * Serializable status code and label mapped by Gson, plus string constants naming status codes.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AsterStatus: Serializable {
    @SerializedName("statusCode")
    var statusCode : String? = null
    @SerializedName("statusLabel")
    var statusLabel : String? = null
    /**
     * statusCode is a plain nullable String, so nothing limits it to these constants; compare
     * values as strings.
     */
    companion object {
        const val AUTHORIZED = "authorized"
        const val AUTHORIZATION_IN_PROGRESS = "authorization_in_progress"
        const val BLOCKED = "blocked"
        const val BLOCKING_IN_PROGRESS = "blocking_in_progress"
        const val BLOCKED_BY_OPERATOR = "blocked_by_operator"
        const val UNKNOWN = "unknown"
    }
}
