/*
 * Gson-mapped link between an equipment identifier and its tile; both fields are nullable and
 * mutable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Conso (
        @SerializedName("idEquipment")
        var idEquipment: String? = null,
        @SerializedName("tile")
        var tile: Tile? = null
) : Serializable
