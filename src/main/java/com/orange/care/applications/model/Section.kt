/*
 * Section header entry that ApplicationDeserializer places before its child applications.
 */
package com.orange.care.applications.model

import com.google.gson.annotations.SerializedName

data class Section(@SerializedName("description") val description: String? = null) : ApplicationItem()
