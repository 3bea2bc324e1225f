/*
 * Maps a transaction-detail JSON payload onto one Serializable object, with nested link and
 * merchant objects decoded the same way.
 */
package com.orange.care.conso.model.detailtransaction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so any key missing from the payload stays null;
 * price is read as a JSON integer, so a fractional value makes Gson fail to parse it.
 */
data class TransactionDetailResponse(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("offerName")
    val offerName: String? = null,
    @SerializedName("transactionType")
    val transactionType: String? = null,
    @SerializedName("transactionTypeLabel")
    val transactionTypeLabel: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("subscribeLink")
    val subscribeLink: DetailTransactionLink? = null,
    @SerializedName("usageControlLink")
    val usageControlLink: DetailTransactionLink? = null,
    @SerializedName("merchant")
    val merchant: Merchant? = null
) : Serializable
