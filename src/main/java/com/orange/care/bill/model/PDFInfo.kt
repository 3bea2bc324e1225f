/*
 * Describes where a bill's PDF can be fetched. Gson fills it from JSON keys, or one of two static
 * convert factories builds it: one copies fields from an ElectronicBill, the other reads them from
 * a query-parameter string, and both set the status to "OK".
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.consumptionreport.model.ElectronicBill
import app.common3.CommonUtils
import java.io.Serializable

data class PDFInfo(
        @SerializedName("PDFStatus")
        val pdfStatus: String? = null,
        @SerializedName("credentialKey")
        val credentialKey: String? = null,
        @SerializedName("imageDirectory")
        val imageDirectory: String? = null,
        @SerializedName("collection")
        val collection: String? = null,
        var date: String? = null) : Serializable {

    companion object {
        /**
         * Lets Java call PDFInfo.convert(...) without the Companion qualifier; this applies to
         * both overloads.
         */
        @JvmStatic
        fun convert(electronicBill: ElectronicBill): PDFInfo {
            return PDFInfo(
                    pdfStatus = "OK",
                    credentialKey = electronicBill.credentialKeyForPdf,
                    imageDirectory = electronicBill.mainPdfDirectory,
                    collection = electronicBill.collection,
                    date = electronicBill.billDate
            )
        }

        @JvmStatic
        fun convert(params: String?): PDFInfo {
            val paramsMap = CommonUtils.parseQueryParams(params)
            val billDate = paramsMap["billDate"]
            // The query key is credentialKeyForPdf, not the credentialKey name used in JSON.
            val credentialKey = paramsMap["credentialKeyForPdf"]
            val imageDirectory = paramsMap["imageDirectory"]
            val collection = paramsMap["collection"]
            // Arguments are positional (status, key, directory, collection, date), so reordering
            // constructor parameters would silently swap values.
            return PDFInfo("OK", credentialKey, imageDirectory, collection, billDate)
        }
    }
}
