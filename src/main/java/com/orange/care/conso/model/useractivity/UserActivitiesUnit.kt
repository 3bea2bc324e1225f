/*
 * Gson-mapped integer value paired with the unit it is measured in; either may be null.
 */
package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesUnit(

        @SerializedName("unit")
        val unit: UnitEnum? = null,

        @SerializedName("value")
        val value: Int? = null) : Serializable {

    /**
     * Gson matches these constants to JSON strings by their exact names.
     */
    enum class UnitEnum {
        S,
        KO,
        NB,
        EUR,
        DOLLAR
    }
}
