/*
 * Fetches an identification response over Retrofit and keeps it in memory through a LiveData and a
 * cached field. getIdentification builds the LiveData with the base class's createLiveData,
 * passing identificationCache and identificationResponseMap, which stores each fetched response
 * under the key ID_IDENTIFICATION and updates the field. onCacheReady reads the same key back, so
 * identificationCache can hold a stored response before any request is made.
 */
package com.orange.care.rdv.business

import android.content.Context
import androidx.lifecycle.LiveData
import api.IdentificationApi
import app.core.resources.AbstractCoreSettings
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.rdv.model.identification.IdentificationResponse
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IdentificationManager(context: Context) : AbstractManager<IdentificationApi>(context, HttpClientFactory(context, AppRequestContext.appErbCompteBaseUrl)) {

    // Mutable
    var identificationLiveData: LiveData<LoadResult<IdentificationResponse>>? = null
    var identificationCache: IdentificationResponse? = null

    init {
        initManagerCache()
    }

    override fun buildService(retrofitBuilder: Retrofit.Builder): IdentificationApi {
        val gsonBuilder = GsonBuilder()
        // Link values in the JSON are parsed by LinkTypeDeserializer instead of Gson's default
        // reflection mapping.
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())

        return retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .build()
            .create(IdentificationApi::class.java)
    }

    // FOR MOCK
    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.getMockInterceptor()

    fun getIdentification(): LiveData<LoadResult<IdentificationResponse>> {
        // Later calls get the same LiveData back, so a new request is made only when none exists
        // yet or shouldReload is set.
        if (identificationLiveData == null || shouldReload) {
            identificationLiveData = createLiveData(::identificationCache, ::identificationResponseMap) {
                service.getIdentification()
            }
        }
        return identificationLiveData!!
    }

    fun identificationResponseMap(item: IdentificationResponse): IdentificationResponse {
        // This key must match the one read in onCacheReady, or stored responses are never
        // restored.
        manageGetResponse(item, "ID_IDENTIFICATION")
        identificationCache = item
        return item
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        identificationCache = getCached("ID_IDENTIFICATION", IdentificationResponse::class.java)
    }

}
