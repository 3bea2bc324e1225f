/*
 * Gson-mapped, Serializable holder of two optional recommendation structures, read from the
 * familyAdvantage and familyHomePage keys, both null by default.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.reco.model.RecoStructure
import java.io.Serializable

data class FamilyAdvantageRecommendation(
        @SerializedName("familyAdvantage") val familyAdvantage: RecoStructure? = null,
        @SerializedName("familyHomePage") val familyHomePage: RecoStructure? = null

) : Serializable
