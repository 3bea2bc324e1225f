/*
 * Gson-mapped, serializable holder of two optional recommendation structures, one per JSON key.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.reco.RecoStructure
import java.io.Serializable

/**
 * A missing JSON key leaves its field null.
 */
data class FamilyAdvantageRecommendation(
    @SerializedName("familyAdvantage")
    val familyAdvantage: RecoStructure? = null,
    @SerializedName("familyHomePage")
    val familyHomePage: RecoStructure? = null
) : Serializable
