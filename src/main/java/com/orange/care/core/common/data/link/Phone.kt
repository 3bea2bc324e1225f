/*
 * Serializable holder for one phone number, read by Gson from "phoneNumber".
 */
package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Phone(@SerializedName("phoneNumber") var phoneNumber: String) : Serializable
