package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

///// Class to present internal error /////
open class ServicesStatusError(@SerializedName("code") val code: String? = null,
                               @SerializedName("message") override val message: String? = null,
                               @SerializedName("description") val description: String? = null) : Exception(), Serializable
