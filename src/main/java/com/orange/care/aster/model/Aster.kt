package com.orange.care.aster.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable

/**
 * The usage restrictions of a contract: a warning, the categories with their equipments, and the
 * services that the equipments' usages refer to by id.
 */
data class Aster(
    @SerializedName("warningInfo") var warningInfo: String? = null,
    @SerializedName("categories") var categories: List<AsterCategory>? = null,
    @SerializedName("services") var services: List<AsterService>? = null
) : AbstractError(), Serializable, Cacheable {

    fun getServiceById(id: String?): AsterService? = services?.firstOrNull { it.id == id }

    /** A deep copy, so that edits to it leave this one as loaded. */
    fun duplicate(): Aster = Gson().fromJson(Gson().toJson(this), Aster::class.java)

    override fun isValidForCache() = error == null
}
