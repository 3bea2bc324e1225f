/*
 * Gson-serializable holder for a single nullable phone number field.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Phone(@SerializedName("phoneNumber")var phoneNumber: String?) : Serializable
