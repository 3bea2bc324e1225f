/*
 * Holds a carbon-footprint figure with its unit, display texts and two title links, read from JSON
 * through Gson key names; every field is nullable with a default, and the class is Serializable.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarbonFootprint(
        @SerializedName("carbonVolume")
        val carbonVolume: Int? = 0,

        @SerializedName("carbonUnits")
        val carbonUnits: String? = null,

        @SerializedName("displayCarbonText")
        val displayCarbonText: String? = null,

        @SerializedName("equivalenceText")
        val equivalenceText: String? = null,

        @SerializedName("equivalenceUnitsText")
        val equivalenceUnitsText: String? = null,

        @SerializedName("linkOrangeCarbonCommitment")
        val linkOrangeCarbonCommitment: TitleLink? = null,

        @SerializedName("linkOrangeEcoTips")
        val linkOrangeEcoTips: TitleLink? = null
) : Serializable {


    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, toString and
     * copy, and can be set after construction.
     */
    var reinitDate : String? = null
}
