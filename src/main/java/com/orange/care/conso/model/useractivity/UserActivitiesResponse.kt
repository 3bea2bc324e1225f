/*
 * Holds one page of user activities as read by Gson: column metadata, rows, type list, total count
 * and next page index, plus error state inherited from AbstractError. loadingOver and issue are
 * var, so they can change after parsing.
 */
package com.orange.care.conso.model.useractivity

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * Client / server representation of user activities page
 */

data class UserActivitiesResponse(
        @SerializedName("totalEntries") val totalEntries: Int? = 0,
        @SerializedName("loadingOver") var loadingOver: Boolean? = true,
        @SerializedName("columns") val columns: ArrayList<UserActivitiesColumn>?= null,
        @SerializedName("rows")  val rows: ArrayList<UserActivitiesRow>?=null,
        @SerializedName("types") val types: ArrayList<UserActivitiesType>?= null,
        @SerializedName("nextPage") val nextPage : Int? = 0,
        var issue : Boolean = false
) :  AbstractError(), Cacheable {
        /**
         * The error field comes from AbstractError, so any response that carries an error is never
         * cached.
         */
        override fun isValidForCache() = error == null
}
