/*
 * Builds a Gson-only DocumentsApi client for the documents base URL and exposes the documents list
 * as shared LiveData. getDocuments creates the request only when none exists or a reload is due,
 * and otherwise returns the same LiveData. Each response goes through documentsMap, which passes
 * it to manageGetResponse and keeps it in documentsCache. onCacheReady refills documentsCache from
 * the stored copy under the same key, so both places must use the same key.
 */
package com.orange.care.documents.manager

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.documents.DocumentsApi
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.documents.model.Documents
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DocumentsManager(context: Context) :
    AbstractManager<DocumentsApi>(context, HttpClientFactory(context, AppRequestContext.appErbDocumentsBaseUrl)) {

    override fun buildService(builder: Retrofit.Builder): DocumentsApi {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        val gson = gsonBuilder.create()

        return builder
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DocumentsApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    companion object {}

    /**
     * Kept so repeated calls share one request instead of starting a new one each time.
     */
    private var documentsLiveData: LiveData<LoadResult<Documents>>? = null
    /**
     * Written by documentsMap after a response and by onCacheReady from the stored copy.
     */
    var documentsCache: Documents? = null

    private fun documentsMap(documents: Documents): Documents {
        // The key must match the one read in onCacheReady, or the stored copy is never found
        // again.
        manageGetResponse(documents, "ID_ID_DOCUMENTS", false)
        documentsCache = documents
        return documents
    }

    fun getDocuments(): LiveData<LoadResult<Documents>> {
        // Builds the request when there is none yet or a reload is due
        if (documentsLiveData == null || shouldReload) {
            documentsLiveData = createLiveData(
                ::documentsCache,
                ::documentsMap
            ) { service.getDocuments() }
        }
        // The !! cannot fail, because the branch above assigns the field whenever it is null.
        return documentsLiveData!!
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Runs after the parent's own cache setup has finished.
        documentsCache = getCached("ID_ID_DOCUMENTS", Documents::class.java)
    }
}
