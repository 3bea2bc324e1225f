package app.fenratec

import app.foreground.Callback
import app.logging.Logger
import org.json.JSONObject

/**
 * Logs the upload result and passes it on; a null callback gets only logging.
 */
class FenratecUploadCallback internal constructor(
    private val callback: FenratecUploader.UploadCallback?, private val messages: List<JSONObject>
) : Callback<String?, Throwable?> {

    override fun onSuccess(result: String?) {
        Logger.instance.info("FenratecUploader", "Successfully uploaded report to Fenratec.")
        callback?.notifySuccess(result)
    }

    override fun onError(error: Throwable?) {
        Logger.instance.error("FenratecUploader", "Error uploading report to Fenratec.", error)
        callback?.notifyFailure(messages, error)
    }
}
