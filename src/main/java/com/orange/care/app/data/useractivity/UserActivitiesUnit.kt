/*
 * Gson-mapped amount that pairs an integer value with its unit.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesUnit(

        @SerializedName("unit")
        val unit: UnitEnum? = null,

        @SerializedName("value")
        val value: Int? = null) : Serializable {

    /**
     * Gson matches the unit text to these constant names, and an unknown name leaves unit null.
     */
    enum class UnitEnum {
        S,
        KO,
        NB,
        EUR,
        DOLLAR
    }

}
