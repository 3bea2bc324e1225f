/*
 * Posts a batch of JSON messages as a single array to the given domain's log endpoint over HTTPS,
 * with certificate pinning keys attached, and routes the outcome through FenratecUploadCallback.
 */
package app.fenratec

import android.net.Uri
import app.logging.Logger2
import app.network.RequestDispatcher
import body.JsonBody
import com.evdedex.infra.network.http.request.HttpPostRequest
import org.json.JSONArray
import org.json.JSONObject

open class FenratecUploader {


    open fun upload(domain: String, messages: List<JSONObject>, certificates: List<String>, callback: UploadCallback?) {
        // This early return never reaches the callback, so callers get neither success nor failure
        // for an empty domain or message list.
        if (domain.isEmpty() || messages.isEmpty()) {
            Logger2.instance.warn("FenratecUploader", "Domain or Message is empty. Did not send log to Fenratec.")
            return
        }

        val reportsJsonArray = JSONArray()
        for (report in messages) {
            reportsJsonArray.put(report)
        }

        // Send the report as a HTTP request to Fenratec' API:
        val requestUrl = String.format("https://%s/api/fenratec/log/", domain)
        // The appName query parameter is appended after the fixed path, giving
        // /api/fenratec/log/?appName=messaging_SDK_Android on the domain.
        val uri = Uri.parse(requestUrl).buildUpon()
            .appendQueryParameter("appName", "messaging_SDK_Android").build()


        RequestDispatcher.execute(
            HttpPostRequest(uri.toString()).apply {
                setBody(JsonBody(reportsJsonArray))
                setCertificatePinningKeys(certificates)
                setCallback(FenratecUploadCallback(callback, messages))
            }
        )
    }

    interface UploadCallback {
        fun notifySuccess(result: String?)
        fun notifyFailure(messages: List<JSONObject>?, exception: Throwable?)
    }

}
