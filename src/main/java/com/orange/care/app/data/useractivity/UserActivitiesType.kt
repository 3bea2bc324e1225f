/*
 * Gson-mapped activity type that pairs a code with its label; either may be null.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesType(

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("label")
        val label: String? = null): Serializable
