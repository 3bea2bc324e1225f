/*
 * Lists application names that Gson maps from JSON strings to constants.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each appName repeats its constant's serialized JSON name.
 */
enum class LinkApplication(val appName: String) : Serializable {
    @SerializedName("omoi") OMOI("omoi"),
    @SerializedName("mySosh") MY_SOSH("mySosh"),
    @SerializedName("default") DEFAULT("default");
}
