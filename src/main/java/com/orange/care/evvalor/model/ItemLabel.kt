/*
 * Wraps one optional label string read from the JSON key label.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ItemLabel(@SerializedName("label") val label: String? = null) : Serializable
