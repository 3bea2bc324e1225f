/*
 * Wraps the list of equipments returned, alongside the inherited error.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable
import java.util.ArrayList

data class Consumption(@SerializedName("equipments") var equipments: ArrayList<Equipment>? = null
) : AbstractError(), Serializable, Cacheable {
    /**
     * Reports a reply as cacheable only when it carries no error.
     */
    override fun isValidForCache(): Boolean = error == null
}
