/*
 * Models a Gson-mapped usage-control response holding a header, a push setting, status
 * code-to-label entries, equipments and the inherited error. Companion helpers turn a status code
 * into a switch's checked and enabled state. The instance method looks up that code's label in the
 * status list. The object is cacheable only when it carries no error.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

data class Aster(
        @SerializedName("header") var header: String? = null,
        @SerializedName("pushDSP2") var push: AsterPush? = null,
        @SerializedName("status") var status: List<AsterStatus>? = null,
        @SerializedName("equipments") var equipments: List<AsterEquipment>? = null) : AbstractError(), Serializable, Cacheable {
    companion object {
        const val STATUS_AUTHORIZED = "authorized"
        const val STATUS_BLOCKED = "blocked"
        const val STATUS_AUTHORIZATION_IN_PROGRESS = "authorization_in_progress"
        const val STATUS_BLOCKING_IN_PROGRESS = "blocking_in_progress"
        const val STATUS_BLOCKED_BY_OPERATOR = "blocked_by_operator"

        /**
         * True only for authorized and authorization in progress, so a pending authorization
         * already shows as on; unknown codes give false.
         */
        @JvmStatic fun getCheckedFromStatusCode(statusCode: String): Boolean {
            return when (statusCode) {
                STATUS_AUTHORIZED, STATUS_AUTHORIZATION_IN_PROGRESS -> true
                STATUS_BLOCKED, STATUS_BLOCKING_IN_PROGRESS, STATUS_BLOCKED_BY_OPERATOR -> false
                else -> false
            }
        }

        /**
         * True only for the settled states authorized and blocked; in-progress, operator-blocked
         * and unknown codes give false, so blocking_in_progress is both unchecked and disabled.
         */
        @JvmStatic fun getEnabledFromStatusCode(statusCode: String): Boolean {
            return when (statusCode) {
                STATUS_AUTHORIZED, STATUS_BLOCKED -> true
                STATUS_AUTHORIZATION_IN_PROGRESS, STATUS_BLOCKING_IN_PROGRESS, STATUS_BLOCKED_BY_OPERATOR -> false
                else -> false
            }
        }
    }

    /**
     * Scans the list in order and returns the first matching entry's label, or null if none
     * matches; status must be non-null or !! throws.
     */
    fun getStatusLabelFromStatusCode(statusCode: String): String? {
        for (s in status!!) {
            if (statusCode == s.statusCode) return s.statusLabel
        }
        return null
    }

    override fun isValidForCache() = error == null
}
