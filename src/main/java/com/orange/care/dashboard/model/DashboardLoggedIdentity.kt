package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Model representing the identity of the customer currently logged in with.
 */
data class DashboardLoggedIdentity(
        /* identity name (first/last name or only business) of the customer. Will be formatted
         * according to the customer style. Empty if not exits`*/
        @SerializedName("name")
        val name: String?=null,
        /* first name of the customer. Empty if not exits*/
        @SerializedName("firstName")
        val firstName: String?=null,
        /* last name of the customer. Empty if not exits*/
        @SerializedName("lastName")
        val lastName: String?=null,
        /* represent the avatar chosen by the customer. Empty if no avatar chosen.
         * This id will be used to get the complete URL to this avatar */
        @SerializedName("avatarId")
        val avatarId: String?=null,
        /* represent the global identifier of the customer */
        @SerializedName("pid")
        val pid: String?=null,
        /* value of the brand of the customer. Can be OPCS, SOSH, ... */
        @SerializedName("brand")
        val brand: String?=null,
        /* the default contrat id (line id) for th customer */
        @SerializedName("defaultContractId")
        val defaultContractId: String?=null,
        /* boolean indicating whether the current logged customer is One-i + */
        @SerializedName("isOneI")
        val isOneI: Boolean?=false
): Serializable
