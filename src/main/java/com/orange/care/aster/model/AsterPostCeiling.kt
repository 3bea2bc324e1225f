/*
 * Carries one spending-ceiling entry, a category and equipment with a limit amount, serialized by
 * Gson under the annotated names.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built in Kotlin without arguments, spendingLimitAmount defaults to 0 rather than null,
 * while the text fields default to null.
 */
data class AsterPostCeiling(
        @SerializedName("category") val category: String? = null,
        @SerializedName("equipment") val equipment: String? = null,
        @SerializedName("spendingLimitAmount") val spendingLimitAmount: Int? = 0) : Serializable
