/*
 * Gson-mapped bill entry of five optional strings: button text, bill date, PDF directory, a
 * credential key for the PDF and a collection value.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ElectronicBill(
    @SerializedName("displayButtonText")
    var displayButtonText: String? = null,
    
    @SerializedName("billDate")
    var billDate: String? = null,

    @SerializedName("mainPdfDirectory")
    var mainPdfDirectory: String? = null,

    @SerializedName("credentialKeyForPdf")
    var credentialKeyForPdf: String? = null,

    @SerializedName("collection")
    var collection: String? = null) :
    Serializable
