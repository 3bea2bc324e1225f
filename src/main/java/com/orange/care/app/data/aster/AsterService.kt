/*
 * Serializable service entry mapped by Gson: label, status code, service code, idScal and a nested
 * AsterModification.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so a no-argument constructor exists and absent JSON keys stay
 * null.
 */
data class AsterService(
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("statusCode")
        var statusCode: String? = null,
        @SerializedName("serviceCode")
        var serviceCode: String? = null,
        @SerializedName("idScal")
        var idScal: String? = null,
        @SerializedName("modification")
        var modification: AsterModification? = null
) : Serializable
