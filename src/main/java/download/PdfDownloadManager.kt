/*
 * Downloads a PDF through Retrofit and reports progress on the event bus. The constructor gives
 * AbstractManager an HttpClientFactory subclass whose OkHttp builder carries a
 * ProgressInterceptor, and buildService adds a PDF converter before creating PdfApi. startDownload
 * records the guessed file name and MIME type, then enqueues the request with a BillPdfCallback.
 * As bytes arrive, DownloadProgressListener turns them into a percentage and posts a LengthedValue
 * on the main thread.
 */
package download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import app.common3.AppLogger
import app.contract.LengthedValue
import app.net.progress.ProgressInterceptor
import app.network.HttpClientFactory
import bill.pdf.BillPdfCallback
import bus.BusProvider
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pdf.PdfApi
import pdfexport.PdfConverter
import retrofit2.Retrofit

/**
 * context must be non-null, because the !! passed to AbstractManager throws before anything else
 * runs.
 */
class PdfDownloadManager(context: Context?) :
    AbstractManager<PdfApi?>(context!!, object : HttpClientFactory(
        context,
        AppRequestContext.appErbBaseUrl
    ) {
        /**
         * Adds the progress interceptor to the application interceptors, so every client built
         * from this builder reports download progress.
         */
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            val builder = super.createOkHttpBuilder()
            // Prepare Download progression
            val listener: ProgressInterceptor.ProgressListener = DownloadProgressListener()
            // Build the interceptor
            val interceptor = ProgressInterceptor(listener)
            // Add the interceptor
            builder.interceptors().add(interceptor)
            return builder
        }
    }) {
    var fileName: String? = null
        private set
    var mimeType: String? = null
        private set
    var userAgent: String? = null
    /** Local path of the last downloaded file, stored before the PdfEvent is posted. */
    var filePath: String? = null
    // fileName and mimeType are set before the call is enqueued. A null mimeType still gives a
    // name guessed from the URL. service!! throws if there is no service.
    fun startDownload(url: String?, mimeType: String?) {
        fileName = URLUtil.guessFileName(url, null, mimeType)
        this.mimeType = mimeType
        service!!.download(url).enqueue(BillPdfCallback())
    }

    class DownloadProgressListener : ProgressInterceptor.ProgressListener {
        override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
            AppLogger.verbose(
                TAG,
                "Update = $bytesRead / $contentLength with done status = $done"
            )
            // Float division keeps fractions, e.g. 512 of 2048 bytes gives 25; an unknown length
            // of -1 or zero gives 0.
            val percentage = if (contentLength > 0) (bytesRead.toFloat() / contentLength * 100).toInt() else 0
            // Publish the progress on the main thread
            val mainHandler = Handler(Looper.getMainLooper())
            // A new main-looper Handler is made on each update, so the bus post runs on the main
            // thread whatever thread calls update.
            mainHandler.post { publishProgress(percentage, contentLength) }
        }

        private fun publishProgress(percentage: Int, contentLength: Long) {
            BusProvider.post(LengthedValue(percentage, contentLength))
        }
    }

    // Returning null leaves the client without a mock interceptor.
    override fun getMockInterceptor(): Interceptor? = null

    override fun buildService(builder: Retrofit.Builder): PdfApi {
        return builder.addConverterFactory(PdfConverter.PdfConverterFactory(appContext))
            .build()
            .create(PdfApi::class.java)
    }

    companion object {
        private const val TAG = "ErableRetrofitProvider"
    }
}
