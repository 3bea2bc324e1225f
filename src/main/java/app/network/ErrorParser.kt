/*
 * Converts the "error" object of a backend JSON response into an Error model. Code, technical
 * message and the nested customer message are each filled only when their key is present. A
 * response without an "error" key yields null.
 */
package app.network

import com.orange.care.core.model.erable.CustomerMessage
import com.orange.care.core.model.erable.Error
import org.json.JSONException
import org.json.JSONObject

/**
 * @class ErrorParser
 * @description Class to process serialization from backend to native, of ERROR object
 */
class ErrorParser {

    @Throws(JSONException::class)
    fun parseError(objJson: JSONObject): Error? {
        // getJSONObject throws JSONException if "error" exists but is not an object, and that
        // exception reaches the caller.
        return if (objJson.has("error")) {
            val errorJSONObject = objJson.getJSONObject("error")
            val error = Error()

            // Absent keys leave the Error's own default for that field.
            if (errorJSONObject.has("code")) {
                error.code = errorJSONObject.getString("code")
            }
            if (errorJSONObject.has("technicalMessage")) {
                error.technicalMessage = errorJSONObject.getString("technicalMessage")
            }
            if (errorJSONObject.has("customerMessage")) {
                // A customer message is attached whenever the key exists, even if it has neither
                // message nor subMessage.
                val customerMessage = CustomerMessage()
                val customerMessageJSONObject = errorJSONObject.getJSONObject("customerMessage")
                if (customerMessageJSONObject.has("message")) {
                    customerMessage.message = customerMessageJSONObject.getString("message")
                }
                if (customerMessageJSONObject.has("subMessage")) {
                    customerMessage.subMessage = customerMessageJSONObject.getString("subMessage")
                }
                error.customerMessage = customerMessage
            }
            error
        } else {
            null
        }
    }

    companion object
}
