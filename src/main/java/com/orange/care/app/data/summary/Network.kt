/*
 * Pairs a nullable display flag, false unless set, with an optional Tile.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Network(@SerializedName("display") val display: Boolean? = false,
                   @SerializedName("tile") var tile: Tile? = null) : Serializable
