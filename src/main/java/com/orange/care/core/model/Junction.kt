/*
 * Gson model pairing a junction string with a list of Ls sections; absent keys leave null.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Junction(
        @SerializedName("junction")
        val junction: String? = null,
        @SerializedName("ls")
        val ls: List<Ls>? = null) : Serializable
