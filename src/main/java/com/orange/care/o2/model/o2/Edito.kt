/*
 * Carries an optional, mutable title and hook description that Gson maps from JSON keys of the
 * same names.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Edito(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("hookDescription")
        var hookDescription: String? = null) : Serializable
