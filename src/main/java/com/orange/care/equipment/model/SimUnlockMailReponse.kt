/*
 * Holds the email address Gson reads from the loggedEmailAddress key; the cache accepts an
 * instance only while its inherited error is null.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

data class SimUnlockMailReponse(@SerializedName("loggedEmailAddress") val loggedEmailAddress: String? = null) :
    AbstractError(), Serializable, Cacheable {

    override fun isValidForCache(): Boolean {
        return error == null
    }
}
