/*
 * Describes one network device with its identity, name, icon link, connection and optional
 * restrictions, all read from JSON.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key deviceId fills property id; every field is nullable and defaults to null.
 */
data class InternetRestrictionDevices(
        @SerializedName("deviceId")
        val id: String? = null,
        @SerializedName("macAddress")
        val macAddress: String? = null,
        @SerializedName("deviceName")
        val deviceName: String? = null,
        @SerializedName("deviceIconURL")
        val deviceIconUrl: String? = null,
        @SerializedName("connection")
        val connection: String? = null,
        @SerializedName("internetRestrictions")
        val internetRestrictions: InternetRestrictionsListSlot? = null
) : Serializable
