/*
 * Gson-mapped tile holder that also inherits TargetElement's members.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Contact(
        @SerializedName("tile")
        var tile: Tile? = null
) : TargetElement(), Serializable
