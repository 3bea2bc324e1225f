/*
 * Models an error payload read by Gson: codes, descriptions, request id, time, nested messages, a
 * customer message and field details. extractMessageFromError picks text to show. It prefers
 * messages, joining their detail strings, and falls back to customerMessage otherwise. It never
 * returns null.
 */
package com.orange.care.core.model.erable

import android.text.TextUtils
import app.util.result.Pair2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Error : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("technicalDescription")
    var technicalDescription: String? = null

    @SerializedName("httpCode")
    var httpCode: Int? = null

    @SerializedName("requestId")
    var requestId: String? = null

    @SerializedName("time")
    var time: String? = null

    @SerializedName("technicalMessage")
    var technicalMessage: String? = null

    @SerializedName("customerMessage")
    var customerMessage: CustomerMessage? = null

    @SerializedName("messages")
    var messages: ErrorMessages? = null

    @SerializedName("details")
    var errorDetails: List<ErrorDetail>? = null

    /**
     * @return a pair of 2 elements :
     *  - the main message (the long message, or the customer message)
     *  - the detail message (the joined details, or the customer sub-message)
     */
    fun extractMessageFromError() : Pair2<String?, String?>? {
        val errorMsg = messages?.let {
                error ->
            val shortMsg: String? = error.long
            val details = error.details

            var longMsg: String? = null
            // A null or empty details list leaves longMsg null, while a list of only empty strings
            // yields "".
            if (details != null && details.isNotEmpty()) {
                val longMsgList = StringBuilder()
                // i counts appended entries, so a newline goes only before the second and later
                // ones: ["", "a", "b"] gives "a\nb".
                var i = 0
                for (detailMsg in details) {
                    if (i != 0) {
                        longMsgList.append("\n")
                    }
                    if (!TextUtils.isEmpty(detailMsg)) {
                        longMsgList.append(detailMsg)
                        i++
                    }
                }
                longMsg = longMsgList.toString()
            }
            Pair2(shortMsg, longMsg)
        }
        // A non-null messages wins even if both its parts are null; customerMessage is used only
        // without messages, else Pair2(null, null).
        return errorMsg ?: customerMessage?.let { cm ->
            Pair2(cm.message, cm.subMessage)
        } ?: Pair2(null, null)
    }
}
