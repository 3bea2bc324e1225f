/*
 * Gson-mapped page of user activities: rows with their column and type metadata, a total count and
 * the next page number; it is Serializable and Cacheable and also carries an error from
 * AbstractError.
 */
package com.orange.care.app.data.useractivity

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

data class UserActivitiesResponse(

        @SerializedName("totalEntries")
        val totalEntries: Int? = 0,

        @SerializedName("loadingOver")
        var loadingOver: Boolean? = true,

        @SerializedName("columns")
        val columns: ArrayList<UserActivitiesColumn>? = null,

        @SerializedName("rows")
        val rows: ArrayList<UserActivitiesRow>? = null,

        @SerializedName("types")
        val types: ArrayList<UserActivitiesType>? = null,

        @SerializedName("nextPage")
        val nextPage: Int? = 0) : AbstractError(), Serializable, Cacheable {

    /**
     * Caching is allowed only while error is null, so a failed response is never reported as
     * cacheable.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }

}
