/*
 * Builds a Retrofit DocumentsApi client for the documents base URL and loads document PDFs through
 * it. The HTTP client uses the app's connect and read timeouts and reports download progress to a
 * ProgressReporter. getPDF wraps the service call in LiveData and passes every result through
 * unchanged. A successful result also clears the reload flag and saves the PDF to the PdfPersister
 * cache under its url.
 */
package com.orange.care.documents.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.appointment.state.LoadResult
import app.documents.DocumentsApi
import app.net.progress.ProgressInterceptor
import app.network.HttpClientFactory
import app.pdf.PdfResponseConverter.PdfConverterFactory
import com.google.gson.GsonBuilder
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pdf.cache.PdfPersister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context!! call throws when a null context is passed, so callers must supply one despite the
 * nullable parameter.
 */
class DocumentPdfManager(context: Context?) : AbstractManager<DocumentsApi>(
    context!!, object : HttpClientFactory(
        context,
        AppRequestContext.appErbDocumentsBaseUrl
    ) {
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            return super.createOkHttpBuilder().apply {
                // Both timeouts come from AppRequestContext and are read as milliseconds.
                connectTimeout(
                    AppRequestContext.httpTimeOut,
                    TimeUnit.MILLISECONDS
                )
                readTimeout(
                    AppRequestContext.httpReadTimeout,
                    TimeUnit.MILLISECONDS
                )
                // Each client built here gets its own ProgressReporter, which receives the byte
                // counts as a response body is read.
                interceptors().add(
                    ProgressInterceptor(ProgressReporter())
                )
            }
        }
    }
) {

    override fun buildService(builder: Retrofit.Builder): DocumentsApi {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        val gson = gsonBuilder.create()

        // Retrofit tries converter factories in the order they are added, so the PDF converter
        // gets the first chance at a body and Gson handles the rest.
        return builder
            .addConverterFactory(PdfConverterFactory(appContext))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DocumentsApi::class.java)
    }

    // Returns null, so no mock interceptor is supplied for this manager.
    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    companion object

    fun getPDF(url: String): LiveData<LoadResult<CorePDF>> {

        // Stores a successfully loaded PDF under its url
        return createLiveData { service!!.getDocumentPdf(url) }.map {
            // Any other result is passed on without touching shouldReload or the cache.
            if (it is LoadResult.Success) {
                shouldReload = false
                // The safe call skips caching when getInstance() returns null.
                PdfPersister.getInstance()?.saveToCache(it.data, url)
            }
            it
        }
    }
}
