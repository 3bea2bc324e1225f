/*
 * Carries the optional string fields that describe one electronic bill as read from JSON.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field stays null when its JSON key is missing.
 */
data class ElectronicBill(
    @SerializedName("displayButtonText") var displayButtonText: String? = null,
    @SerializedName("billDate") var billDate: String? = null,
    @SerializedName("mainPdfDirectory") var mainPdfDirectory: String? = null,
    @SerializedName("credentialKeyForPdf") var credentialKeyForPdf: String? = null,
    @SerializedName("collection") var collection: String? = null
) : Serializable
