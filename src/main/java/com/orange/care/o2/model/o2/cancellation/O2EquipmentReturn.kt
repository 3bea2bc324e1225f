/*
 * Gson maps the JSON keys name and messages onto this serializable equipment-return entry.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * The messages argument has no default, so every construction must pass it, even as null.
 */
data class O2EquipmentReturn(
    @SerializedName ("name")
    var name : String? = null,
    @SerializedName ("messages")
    var messages : ArrayList<String>?) : Serializable
