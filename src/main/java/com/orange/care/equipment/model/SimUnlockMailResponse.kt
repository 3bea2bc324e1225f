/*
 * Carries the email address returned for a SIM unlock, with error fields inherited from
 * AbstractError.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import com.orange.care.core.model.erable.AbstractError

data class SimUnlockMailResponse(
    @SerializedName("emailAddress") val emailAddress: String? = null
) : AbstractError(), Cacheable {
    /**
     * Cacheable only while no error is set.
     */
    override fun isValidForCache() = error == null
}
