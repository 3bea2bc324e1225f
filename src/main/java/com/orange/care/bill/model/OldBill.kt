/*
 * Gson-mapped, Serializable record of one past bill: its date string, integer amount, entity name,
 * partition key name and value, and tecId. Each field is nullable and defaults to null.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OldBill (
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("entityName")
    val entityName: String? = null,
    @SerializedName("partitionKeyName")
    val partitionKeyName: String? = null,
    @SerializedName("partitionKeyValue")
    val partitionKeyValue: String? = null,
    @SerializedName("tecId")
    val tecId: String? = null

) : Serializable
