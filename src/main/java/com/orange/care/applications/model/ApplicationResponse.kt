/*
 * Wraps the flat item list that ApplicationDeserializer builds, with sections interleaved among
 * applications.
 */
package com.orange.care.applications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApplicationResponse(@SerializedName("items") val items: List<ApplicationItem> = mutableListOf()) : Serializable
