/*
 * Serializable cancelled option carrying only its name, read from "name".
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CancelledOption(@SerializedName("name") var name : String? = null): Serializable
