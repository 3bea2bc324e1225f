/*
 * Carries one nullable name and value pair, mapped by Gson and Serializable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HelpmeContextVariable(@SerializedName("name") var name: String? = null,
                                 @SerializedName("value") var value: String? = null) : Serializable
