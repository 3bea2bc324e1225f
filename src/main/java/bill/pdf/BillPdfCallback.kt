/*
 * Handles the bill PDF download result: a non-null body is a file path stored on the session's PDF
 * manager and announced with a PdfEvent on the bus, while errors post a FailureResult.
 */
package bill.pdf

import app.common3.AppLogger
import app.common3.ThrowableFormatter
import app.contract.FailureResult
import app.contract.PdfEvent
import com.orange.care.core.business.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bus.BusProvider

class BillPdfCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val filePath = response.body()
        AppLogger.warning("BillPdfListener", String.format("onRequestSuccess filepath %s", filePath))

        // A null body goes through onFailure, so it posts a FailureResult unless the call was
        // cancelled.
        if (filePath == null) {
            onFailure(call, RuntimeException())
            return
        }

        SessionManager.pdfManager.filePath = filePath
        BusProvider.post(PdfEvent())
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        if (call.isCanceled) {
            AppLogger.warning("BillPdfListener", "onRequestFailure request cancelled !")
            return
        }
        AppLogger.debug("BillPdfListener", "onFailure: " + ThrowableFormatter.format(t))
        BusProvider.post(FailureResult(t))
    }

    companion object {
    }
}
