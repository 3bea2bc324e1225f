/*
 * Saves a PDF HTTP response body under the app's files directory and gives Retrofit the saved
 * file's absolute path as the String result. PdfConverterFactory offers the converter only for
 * String-typed bodies. convert checks the content type against SessionManager.pdfManager, sets the
 * inherited file property from the manager's file name, and then streams the body through the
 * inherited writeStream.
 */
package pdfexport

import android.content.Context
import app.common3.AppLogger
import app.io.StreamToFileWriter
import com.orange.care.core.business.SessionManager
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PdfConverter(val context: Context) : StreamToFileWriter(), Converter<ResponseBody, String> {

    override fun convert(value: ResponseBody): String? {
        // Any other or missing content type makes convert close the stream unread and return
        // null.
        if (value.contentType() != null && value.contentType().toString() == SessionManager.pdfManager.mimeType) {
            val name = SessionManager.pdfManager.fileName
            try {
                // Encoding turns the name into one path segment, e.g. "report 1/2.pdf" becomes
                // "report+1%2F2.pdf", so a slash cannot create subfolders.
                val encodedName = URLEncoder.encode(name, "UTF-8")
                file = File(File(context.filesDir, "export"), encodedName)
                // mkdirs creates the export folder on first use and leaves an existing one as it
                // is.
                file.parentFile.mkdirs()
                AppLogger.warning("GenericPdfConverter", String.format("name %s", file.absolutePath))
            } catch (e: UnsupportedEncodingException) {
                AppLogger.error("GenericPdfConverter", "Error opening file", e)
            }
            writeStream(value.byteStream())
            return file.absolutePath
        }

        value.close()
        return null
    }

    class PdfConverterFactory(val context: Context) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Returning null makes Retrofit try the next registered converter factory for any
            // non-String type.
            return if (type == String::class.java) {
                PdfConverter(context)
            } else {
                null
            }
        }
    }

}
