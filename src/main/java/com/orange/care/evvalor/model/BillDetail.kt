/*
 * Holds the bill detail block read from JSON by Gson, each property bound to its key through
 * @SerializedName; every parameter has a default, so a key absent from the JSON keeps that
 * default.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A plain class rather than a data class, so instances compare by identity; changePrice is
 * nullable yet defaults to 0f, and isModificationsEnabled reads the modificationsEnabled key.
 */
class BillDetail(
    @SerializedName("title") val title: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("sectionTitle") val sectionTitle: String? = null,
    @SerializedName("sectionComment") val sectionComment: String? = null,
    @SerializedName("modificationsEnabled") val isModificationsEnabled: Boolean = false,
    @SerializedName("inSubscription") val isInSubscription: Boolean = false,
    @SerializedName("changePrice") val changePrice: Float? = 0f,
    @SerializedName("label") val label: String? = null,
    @SerializedName("subLabel") val subLabel: String? = null,
    @SerializedName("items") val items: List<Item> = ArrayList()
) : Serializable
