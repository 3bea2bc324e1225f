/*
 * Holds a claim's attachment limits, which Gson fills from the JSON keys named in the annotations,
 * and answers which file types are accepted and how to list them for display. The type checks are
 * exact, case-sensitive matches, so isJpg is false for a list holding only "jpeg".
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimAttachmentsRequirements(
        @SerializedName("maxNumber")
        var maxNumber: Int = 0,
        @SerializedName("maxTotalSize")
        var maxTotalSize: Int = 0,
        @SerializedName("fileTypes")
        var fileTypes: ArrayList<String> = ArrayList()): Serializable {


    fun isPng(): Boolean {
        return fileTypes.contains(PNG)
    }

    fun isGif(): Boolean {
        return fileTypes.contains(GIF)
    }

    fun isPdf(): Boolean {
        return fileTypes.contains(PDF)
    }

    fun isJpg(): Boolean {
        return fileTypes.contains(JPG)
    }

    /**
     * Joins only the five known types with ", ", keeping list order and skipping anything else.
     * For example, ["pdf", "doc", "jpeg"] gives "pdf, jpeg", and an empty list gives an empty
     * string.
     */
    fun showFileTypes(): String {
        var resultFileTypes = ""
        var isFirstElement = true
        for (type in fileTypes) {
            if (type == PNG
                    || type == JPG
                    || type == JPEG
                    || type == PDF
                    || type == GIF) {
                if (!isFirstElement) {
                    resultFileTypes += ", "
                }
                resultFileTypes += type
                isFirstElement = false
            }
        }

        return resultFileTypes
    }

    companion object {

        const val PNG = "png"
        const val JPG = "jpg"
        const val GIF = "gif"
        const val PDF = "pdf"
        const val JPEG = "jpeg"
    }

}
