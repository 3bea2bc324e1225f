/*
 * Gson model of the logged-in identity: names, avatar, pid, brand, default contract and the isOneI
 * flag.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isOneI defaults to false but is nullable, so an explicit JSON null still yields null.
 */
data class DashboardLoggedIdentity(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("avatarId")
    val avatarId: String? = null,
    @SerializedName("pid")
    val pid: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("defaultContractId")
    val defaultContractId: String? = null,
    @SerializedName("isOneI")
    val isOneI: Boolean? = false
): Serializable
