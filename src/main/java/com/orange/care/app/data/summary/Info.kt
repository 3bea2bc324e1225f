/*
 * Wraps a single optional Tile, read from the "tile" field.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Info(@SerializedName("tile") var tile: Tile? = null) : Serializable
