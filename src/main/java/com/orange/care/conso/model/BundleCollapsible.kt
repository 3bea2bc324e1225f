/*
 * Gson-parsed, Serializable bundle section with a title, total amount, optional item list and
 * button, plus collapse and graph flags.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * JSON keys totalAmount, collapsible and displayGraph map to differently named properties; the two
 * flags default to false, the rest to null.
 */
data class BundleCollapsible(@SerializedName("title") var title: String?= null,
                             @SerializedName("totalAmount") var amount: String? = null,
                             @SerializedName("collapsible") var isCollapsible: Boolean = false,
                             @SerializedName("displayGraph") var isDisplayGraph: Boolean = false,
                             @SerializedName("items") var items : ArrayList<BundleCollapsibleItem>? = null,
                             @SerializedName("button") var buttonElement : ButtonElement? = null) : Serializable
