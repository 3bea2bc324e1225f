/*
 * Holds the details needed to reach a bill's PDF, either from JSON or from two convert factories
 * taking an ElectronicBill or a params string. Both factories fix the status to OK and pass the
 * other values by position.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.consumptionreport.ElectronicBill
import g.m.b.b.k.e_2
import java.io.Serializable

/**
 * date has no SerializedName and is a var, so Gson reads it under its own name, and it can be
 * changed after construction.
 */
data class PDFInfo(@SerializedName("PDFStatus") val pdfStatus: String? = null,
                   @SerializedName("credentialKey") val credentialKey: String? = null,
                   @SerializedName("imageDirectory") val imageDirectory: String? = null,
                   @SerializedName("collection") val collection: String? = null,
                   var date: String? = null) : Serializable {
    companion object {

        @JvmStatic
        fun convert(electronicBill: ElectronicBill): PDFInfo {
            // Arguments are positional: credentialKeyForPdf becomes credentialKey,
            // mainPdfDirectory becomes imageDirectory, and billDate becomes date.
            return PDFInfo("OK",
                    electronicBill.credentialKeyForPdf,
                    electronicBill.mainPdfDirectory,
                    electronicBill.collection,
                    electronicBill.billDate)
        }

        @JvmStatic
        fun convert(params: String?): PDFInfo {
            // The result is read by string keys, and any key it lacks yields null for that field.
            val map = e_2.c.L(params)
            val billDate = map["billDate"]
            val credentialKeyForPdf = map["credentialKeyForPdf"]
            val imageDirectory = map["imageDirectory"]
            val collection = map["collection"]

            // Order must match the constructor: status, credentialKey, imageDirectory, collection,
            // date.
            return PDFInfo("OK",
                    credentialKeyForPdf,
                    imageDirectory,
                    collection,
                    billDate)
        }

    }
}
