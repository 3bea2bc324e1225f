/*
 * Gson-mapped, Serializable model for a paper bill section with a label list and button text.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An absent labelItems key leaves an empty list, whereas an explicit null stays null.
 */
data class PaperBill (
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("modificationsHeader")
        val modificationsHeader: String? = null,
        @SerializedName("labelItems")
        val labelItems: List<String>? = ArrayList(),
        @SerializedName("buttonLabel")
        val buttonLabel: String? = null
): Serializable
