/*
 * Gson fills an offer's id, label, description and Link from the named JSON keys.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * Every field defaults to null when its key is absent.
 */
data class ReloadOfferLink(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("label")
        var label: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("link")
        var link: Link? = null

) : Serializable
