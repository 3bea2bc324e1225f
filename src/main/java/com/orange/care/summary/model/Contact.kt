/*
 * Gson-mapped TargetElement subtype that carries only a nullable Tile.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("tile")
    var tile: Tile? = null
): TargetElement()
