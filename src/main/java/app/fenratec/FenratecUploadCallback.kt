/*
 * Relays a finished upload request to the optional UploadCallback after logging it; on error it
 * passes back the same message list it was built with, so the caller learns which messages were
 * not delivered.
 */
package app.fenratec

import app.foreground.Callback2
import app.logging.Logger2
import org.json.JSONObject

class FenratecUploadCallback internal constructor(
    private val callback: FenratecUploader.UploadCallback?, private val messages: List<JSONObject>
) : Callback2<String, Exception> {

    override fun onSuccess(result: String?) {
        Logger2.instance.info("FenratecUploader", "Successfully uploaded report to Fenratec.")
        callback?.notifySuccess(result)
    }

    override fun onError(error: Exception) {
        Logger2.instance.error("FenratecUploader", "Error uploading report to Fenratec.", error)
        callback?.notifyFailure(messages, error)
    }
}
