package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps each property from the JSON key in its SerializedName. The class is Serializable, so
 * every property type must be Serializable too.
 */
data class HomeAndDevices(
        @SerializedName("notFilledLabel") var notFilledLabel:String?=null,
        @SerializedName("personsCount") var personsCount:Int=0,
        @SerializedName("childrenCount") var childrenCount:Int=0,
        @SerializedName("childrenAges") var childrenAges:ArrayList<String>?= arrayListOf(),
        @SerializedName("possiblePersonCount") var possiblePersonCount:ArrayList<Int>? = arrayListOf(),
        @SerializedName("possibleChildAges") var possibleChildAges:ArrayList<String>? = arrayListOf(),
        @SerializedName("mobileCount") var mobileCount:Int=0,
        @SerializedName("possibleMobileCount") var possibleMobileCount:ArrayList<Int>? = arrayListOf(),
        @SerializedName("mobileOperators") var mobileOperators:ArrayList<MobileOperator>? = arrayListOf(),
        @SerializedName("possibleInternetProviders") var possibleInternetProviders:ArrayList<String>? = arrayListOf(),
        @SerializedName("selectedInternetProviderName") private var selectedInternetProviderName:String?=null,
        @SerializedName("modificationsEnabled") var isModificationsEnabled:Boolean?=null) : Serializable {

    // An empty provider name falls back to the "not filled" label
    fun getSelectedInternetProviderName(): String {
        // A null or empty stored name uses notFilledLabel, or an empty string when that label is
        // null. The label is used only for a null or exactly empty string, not for
        // blank ones.
        return if (selectedInternetProviderName.isNullOrEmpty()) notFilledLabel ?: "" else selectedInternetProviderName!!
    }

    /**
     * Takes a non-null String, so after this call only an empty value can lead to the label
     * fallback.
     */
    fun setSelectedInternetProviderName(selectedInternetProviderName: String) {
        this.selectedInternetProviderName = selectedInternetProviderName
    }
}
