/*
 * Serializable action parsed from JSON: an id, a title and a Link target, each null when absent.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Action (

    @SerializedName("id")
    var id : String? = null,
    @SerializedName("title")
    var title : String? = null,
    @SerializedName("target")
    var target : Link? = null

): Serializable
