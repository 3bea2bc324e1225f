/*
 * Holds the start response that Gson fills from JSON. Its accessors smooth over missing parts: an
 * update without its mandatory flag is hidden, and a missing dashboard becomes a default one. Each
 * profile check tests membership in profiles and gives false when that list is null.
 */
package com.orange.care.app.data.start

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.dashboard.Dashboard
import com.orange.care.app.data.portfolio.ApplicationUpdate
import com.orange.care.core.common.data.erable.AbstractError
import com.orange.care.core.common.data.link.Link

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

data class Start (
        @SerializedName("idTracking")
        val idTracking: String? = null,

        @SerializedName("email")
        val email: String? = null,

        @SerializedName("update")
        val _applicationUpdate: ApplicationUpdate? = null,

        @SerializedName("dashboard")
        val _dashboard: Dashboard? = null,

        @SerializedName("profiles")
        val profiles: ArrayList<ProfileType>? = null,

        @SerializedName("link")
        val link: Link? = null,

): AbstractError(), Serializable, Cacheable {

    // The update is only exposed when its mandatory flag is present
    val applicationUpdate: ApplicationUpdate?
        get() = if (_applicationUpdate?.isMandatory != null) _applicationUpdate else null

    /**
     * Never null; when the dashboard is absent, a new Dashboard is built on every read, so changes
     * made to it are lost.
     */
    val dashboard: Dashboard
        get() = _dashboard?: Dashboard()

    fun isCalypso(): Boolean {
        return profiles?.contains(ProfileType.CARAIBE) == true
    }

    fun isCalypsoSosh(): Boolean {
        // Both flags are required, so a list holding only CARAIBE gives false.
        return profiles?.contains(ProfileType.CARAIBE) == true && profiles?.contains(ProfileType.SOSH) == true
    }

    fun isSuspendedLoss(): Boolean {
        return profiles?.contains(ProfileType.SUSPENDED_LOSS) == true
    }

    fun isSuspendedTheft(): Boolean {
        return profiles?.contains(ProfileType.SUSPENDED_THEFT) == true
    }

    /**
     * Cacheable only when the error inherited from AbstractError is null.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }
}
