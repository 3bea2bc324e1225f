/*
 * Serializable pair of an optional type id and label, mapped by Gson from JSON keys "id" and
 * "label".
 */
package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TypeCRA(@SerializedName("id") val id : TypeCRAId?=null,@SerializedName("label") val label: String?=null) : Serializable
