/*
 * Turns a JSON document response into a CorePDF for Retrofit. The nested factory supplies this
 * converter only for CorePDF return types. convert parses the body with Gson, decodes the Base64
 * attachment, and writes it under filesDir/documents through the inherited writeStream. For a PDF
 * attachment the result carries the written file's path; any other format gives an empty CorePDF,
 * and any thrown exception gives a CorePDF carrying an Error.
 */
package app.pdf

import android.content.Context
import android.util.Base64
import app.common3.AppLogger
import app.io.StreamToFileWriter
import com.google.gson.Gson
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.model.erable.Error
import com.orange.care.documents.model.DocumentResponse
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PdfResponseConverter(val appContext: Context) : StreamToFileWriter(), Converter<ResponseBody, CorePDF> {

    class PdfConverterFactory(val context: Context) : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            // Returning null for other types lets Retrofit ask the next registered converter
            // factory.
            return when (type) {
                CorePDF::class.java -> PdfResponseConverter(context)
                else -> null
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): CorePDF {
        val pdf = CorePDF()
        try {
            val documentResponse = Gson().fromJson(value.string(), DocumentResponse::class.java)
            // Putting the literal first means a null attachmentFormat simply falls through to the
            // empty result.
            if ("pdf" == documentResponse.attachmentFormat) {
                val name = documentResponse.attachmentName + ".pdf"
                try {
                    val documentsDir = File(appContext.filesDir, "documents")
                    // The inherited file property is assigned before writeStream runs, and its
                    // absolute path is what the result reports.
                    file = File(documentsDir, name).also {
                        // Rejects names that resolve outside the documents directory. For example,
                        // attachmentName "../x" gives documents/../x.pdf, whose canonical path is
                        // filesDir/x.pdf. The IOException thrown here is not caught by the inner
                        // UnsupportedEncodingException handler, so it reaches the outer catch and
                        // yields an error result.
                        if (!it.canonicalPath.startsWith(documentsDir.canonicalPath + File.separator)) {
                            throw IOException("Invalid attachment name")
                        }
                        // Creates the documents directory if it does not exist yet, before the
                        // stream is written into it.
                        it.parentFile.mkdirs()
                        AppLogger.warning("GenericPdfConverter", String.format("name %s", it.absolutePath))
                    }
                } catch (e: UnsupportedEncodingException) {
                    AppLogger.error("GenericPdfConverter", "Error opening file", e)
                }
                val destinationPDF = CorePDF()
                // Malformed Base64 throws IllegalArgumentException, which the outer catch also
                // turns into an error result.
                val data = Base64.decode(documentResponse.attachment, Base64.DEFAULT)
                val inputStream = ByteArrayInputStream(data)
                // Writes the stream into file
                this.writeStream(inputStream)
                destinationPDF.decryptedPdfPath = file.absolutePath
                return destinationPDF
            }
        } catch (e: Exception) {
            AppLogger.error("GenericPdfConverter", "Error in JSON get PDF Parsing", e)
            pdf.error = Error()
        }
        return pdf
    }

}
