package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * InstalledServiceCategory Data Model
 */
data class InstalledServiceCategory(
        @SerializedName("id") var id: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("items") var items: ArrayList<InstalledServiceItem>? = null,
        @SerializedName("subCategories") var subCategories: ArrayList<InstalledServiceSubCategory>? = null,
        @SerializedName("action") var action: Action? = null,
        @SerializedName("pushService") var pushService: PushService? = null
): Serializable
