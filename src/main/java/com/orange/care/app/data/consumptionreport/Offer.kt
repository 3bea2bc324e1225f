/*
 * Holds the text fields of an offer and a Link target, which Gson fills from the JSON keys of the
 * same names.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * Java serialization of an instance fails unless a non-null target is also serializable.
 */
data class Offer(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("detailLabel")
    var detailLabel: String? = null,
    @SerializedName("target")
    var target: Link? = null
): Serializable
