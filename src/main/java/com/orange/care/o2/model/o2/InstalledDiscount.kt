/*
 * Serializable discount record whose fields Gson maps by explicit JSON keys, so renaming a
 * property keeps its key.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields start as
 * false for isFmr and null otherwise.
 */
data class InstalledDiscount(
        @SerializedName("activationDate")
        var activationDate: String? = null,
        @SerializedName("endDate")
        var endDate: String? = null,
        @SerializedName("catalogDetails")
        var catalogDetails: CatalogDetails? = null,
        @SerializedName("isFmr")
        var isFmr: Boolean = false,
        @SerializedName("sponsorLineNumber")
        var sponsorLineNumber: String? = null) : Serializable
