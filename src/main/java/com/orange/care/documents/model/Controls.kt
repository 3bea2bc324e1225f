/*
 * Wraps the optional self entry of a JSON "@controls" object.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName

data class Controls (
    @SerializedName("self")
    val self: Self? = null
)
