/*
 * Models an account's household and device data, read from JSON by Gson. It holds the chosen
 * counts and selections next to lists of the allowed choices. The internet provider name is
 * private and reached only through its accessors, so a read falls back to the not-filled label
 * when the name is unset.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Counts default to 0 and lists to empty, but the list types stay nullable, so readers must still
 * handle null.
 */
data class HomeAndDevices(
        @SerializedName("notFilledLabel") var notFilledLabel: String? = null,
        @SerializedName("personsCount") var personsCount: Int = 0,
        @SerializedName("childrenCount") var childrenCount: Int = 0,
        @SerializedName("childrenAges") var childrenAges: ArrayList<String>? = arrayListOf(),
        @SerializedName("possiblePersonCount") var possiblePersonCount: ArrayList<Int>? = arrayListOf(),
        @SerializedName("possibleChildAges") var possibleChildAges: ArrayList<String>? = arrayListOf(),
        @SerializedName("mobileCount") var mobileCount: Int = 0,
        @SerializedName("possibleMobileCount") var possibleMobileCount: ArrayList<Int>? = arrayListOf(),
        @SerializedName("mobileOperators") var mobileOperators: ArrayList<MobileOperator>? = arrayListOf(),
        @SerializedName("possibleInternetProviders") var possibleInternetProviders: ArrayList<String>? = arrayListOf(),
        @SerializedName("selectedInternetProviderName") private var selectedInternetProviderName: String? = null,
        @SerializedName("modificationsEnabled") var isModificationsEnabled: Boolean? = null) : Serializable {

    // An empty provider name is shown as the "not filled" label
    fun getSelectedInternetProviderName(): String {
        // A null name is treated like an empty one; an empty string is returned when
        // notFilledLabel is null.
        return if (selectedInternetProviderName.isNullOrEmpty()) notFilledLabel ?: "" else selectedInternetProviderName ?: ""
    }

    /**
     * Stores the name as given; an empty string stored here still reads back as notFilledLabel.
     */
    fun setSelectedInternetProviderName(selectedInternetProviderName: String) {
        this.selectedInternetProviderName = selectedInternetProviderName
    }
}
