/*
 * Builds the Retrofit service for the contract endpoint and exposes one contract's data as
 * observable load state. The base manager gets an HTTP client factory bound to the app's base URL.
 * buildService adds Gson conversion to the builder, and getPcm hands the service call and the
 * pcmMap mapper to createLiveData for this manager's contractId.
 */
package com.orange.care.pcm.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import app.pcm.PcmApi
import com.google.gson.Gson
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.pcm.ui.Pcm
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PcmManager(context: Context, contractid: String) :
    AbstractMultiManager<PcmApi>(
        context, contractid,
        HttpClientFactory(context, AppRequestContext.appErbPcmBaseUrl)
    ) {
    /**
     * Identity mapping: the response already has the shape callers receive, so no conversion is
     * done.
     */
    fun pcmMap(response: Pcm): Pcm {
        return response
    }

    override fun buildService(builder: Retrofit.Builder): PcmApi {
        return builder.addConverterFactory(GsonConverterFactory.create(Gson()))
            .build().create(
                PcmApi::class.java
            )
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    suspend fun getPcm(): LiveData<LoadResult<Pcm>> {
        return createLiveData(null, ::pcmMap) { service.fetchContract(contractId) }
    }

    init {
        initManagerCache()
    }
}
