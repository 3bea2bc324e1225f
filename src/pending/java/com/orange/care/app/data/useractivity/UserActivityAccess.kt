/*
 * Holds the optional title and category of a user activity, read from JSON by Gson; both default
 * to null.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserActivityAccess(
        @SerializedName(Tag.TITLE)
        val title: String? = null,

        @SerializedName(Tag.CATEGORY)
        val category: String? = null) : Serializable


/**
 * Being private, these JSON key names are visible only in this file.
 */
private object Tag {
    const val TITLE = "title"

    const val CATEGORY = "category"
}
