/*
 * Turns Retrofit response bodies for CorePDF into either a saved PDF file or a parsed error. The
 * nested factory supplies this converter only when the requested type is CorePDF and returns null
 * otherwise, so Retrofit can try other factories. A body with a PDF subtype is streamed into a
 * file under the app's files directory, named from the session's bill PDF file name; any other
 * body is read as JSON and attached to the result as an error.
 */
package billing.pdf

import android.content.Context
import app.common3.AppLogger
import app.io.StreamToFileWriter
import app.network.ErrorParser
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.erable.Error
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder

class ResponseConverters(
    private val context: Context,
) : StreamToFileWriter(), Converter<ResponseBody, CorePDF> {
    class ResponseConverterFactory(
        private val context: Context,
    ) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? {
            if (type == CorePDF::class.java) {
                return ResponseConverters(context)
            }
            return null
        }
    }

    override fun convert(value: ResponseBody): CorePDF {
        val contentType = value.contentType()
        // The subtype match covers "application/pdf", whose subtype is "pdf"; a missing content
        // type goes to the error branch.
        if (contentType != null && contentType.subtype.contains("pdf")) {
            val pkDecryptedPdf = SessionManager.getBillPdfManager().pdfFileName
            try {
                val outputFile: File = run {
                    // URL-encoding keeps the name a single path segment, so "a/b" becomes "a%2Fb"
                    // instead of a subfolder.
                    val decryptedPdfEncoded = URLEncoder.encode(pkDecryptedPdf, "UTF-8")
                    val dir = File(context.filesDir, "factures")
                    File(dir, decryptedPdfEncoded)
                }
                // Set before writeStream runs, and read back below for decryptedPdfPath.
                file = outputFile
                // Creates the factures directory on first use.
                file.parentFile.mkdirs()
                AppLogger.warning(TAG, String.format("name %s", file.absolutePath))
            } catch (e: UnsupportedEncodingException) {
                AppLogger.error(TAG, "Error opening file", e)
            }
            val pdf = CorePDF()
            writeStream(value.byteStream())

            pdf.decryptedPdfPath = file.absolutePath
            return pdf
        } else {
            val pdf = CorePDF()
            try {
                // try to parse the error block
                val jsError = JSONObject(value.string())
                val error = ErrorParser().parseError(jsError)
                pdf.error = error
            } catch (e: JSONException) {
                AppLogger.error(TAG, "Error in JSON get PDF Parsing", e)
                // An unparseable body still yields a non-null error, so callers can tell the
                // download failed.
                pdf.error = Error()
            }
            return pdf
        }
    }

    companion object {
        private const val TAG = "GenericPdfConverter"
    }
}
