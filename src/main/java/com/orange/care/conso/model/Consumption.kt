/*
 * Wraps a nullable list of equipments, inherits error state from AbstractError, and counts as
 * cacheable only while that error is null.
 */
package com.orange.care.conso.model

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class Consumption(
        @SerializedName("equipments")
        var equipments: ArrayList<Equipment>? = null
) : AbstractError(), Cacheable {
    override fun isValidForCache(): Boolean {
        return error == null
    }
}
