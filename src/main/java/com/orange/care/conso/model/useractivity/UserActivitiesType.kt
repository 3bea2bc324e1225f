/*
 * Gson-mapped code and label pair; both fields are optional and default to null.
 */
package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesType(

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("label")
        val label: String? = null) : Serializable
