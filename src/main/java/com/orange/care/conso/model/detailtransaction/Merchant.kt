package com.orange.care.conso.model.detailtransaction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
     * Details of a transaction merchant, if any.
     */
data class Merchant(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("restrictionLevel") // Niveau de merchant.
        val restrictionLevel: Int? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("supportUrl")
        val supportUrl: DetailTransactionLink? = null,
        @SerializedName("contactBloc")
        val contactBloc: String? = null,
        @SerializedName("webSiteLink")
        val webSiteLink: DetailTransactionLink? = null,
        @SerializedName("annuaireLink")
        val annuaireLink: DetailTransactionLink? = null
): Serializable
