/*
 * Wraps a carrier type read from the JSON key "type", defaulting to UNKNOWN when built without
 * one.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MobilePhoneCarrier(
    @SerializedName("type") val type: MobilePhoneCarrierType? = MobilePhoneCarrierType.UNKNOWN) : Serializable
