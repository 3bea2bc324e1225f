package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * SubCategory
 */
data class InstalledServiceSubCategory(
        @SerializedName("label") var label: String? = null,
        @SerializedName("items") var items: ArrayList<InstalledServiceItem>? = null,
        @SerializedName("action") var action: Action? = null
) : Serializable
