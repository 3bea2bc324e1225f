/*
 * Gson model of a service error body, holding its code, HTTP status, request id, time, field
 * details and two message sources. extractMessageFromError turns it into a (main, secondary) text
 * pair and prefers messages over customerMessage.
 */
package com.orange.care.core.common.data.erable

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import androidx.core.util.Pair
import java.io.Serializable

open class Error : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("customerMessage")
    var customerMessage: CustomerMessage? = null

    @SerializedName("technicalMessage")
    var technicalMessage: String? = null

    @SerializedName("technicalDescription")
    var technicalDescription: String? = null

    @SerializedName("httpCode")
    var httpCode: Int? = null

    @SerializedName("requestId")
    var requestId: String? = null

    @SerializedName("time")
    var time: String? = null

    @SerializedName("details")
    var errorDetails: List<ErrorDetail>? = null

    @SerializedName("messages")
    var messages: ErrorMessages? = null

    /**
     * Never returns null: when both messages and customerMessage are null, it returns a pair of
     * two nulls.
     */
    fun extractMessageFromError(): Pair<String?, String?>? {
        val endResult = messages?.let {
            val longMessage = it.long
            var details: String? = null
            // Joins the non-empty details entries with newlines; index counts only the kept
            // entries, so ["a", "", "b"] gives "a" and "b" on two lines. If every entry is null or
            // empty, details ends up as an empty string, not null.
            if (it.details != null && it.details!!.isNotEmpty()) {
                var index = 0
                val builder = StringBuilder()
                for (i in it.details!!) {
                    if (!TextUtils.isEmpty(i)) {
                        if (index != 0) {
                            builder.append("\n")
                        }
                        builder.append(i)
                        ++index
                    }
                }
                details = builder.toString()
            }
            Pair<String?, String?>(longMessage, details)
        } ?: customerMessage?.let {
            Pair(it.message, it.subMessage)
        }

        return endResult ?: Pair(null, null)
    }
}
