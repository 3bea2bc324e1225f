/*
 * Fetches the SIM unlock mail for one contract and usage code and posts SIM unlock requests. The
 * fetched mail is kept in simUnlockMail and stored under the key "ID_SIM_UNLOCK_MAIL".
 * onCacheReady restores it from the cache under that same key. The LiveData returned by
 * loadSimUnlockMail is reused until unlock sets shouldReload, and after that the next load call
 * builds a new one.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.core.resources.AbstractCoreSettings
import app.equipment.api.SimUnlockApi
import app.network.HttpClientFactory
import com.google.gson.Gson
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.care.equipment.model.SimUnlockResponse
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SimUnlockManager(context: Context, val contractId: String, val usageCode: String): AbstractManager<SimUnlockApi>(context,
    object : HttpClientFactory(context, AppRequestContext.appErbEquipementsBaseUrl) {
        /**
         * Turns off OkHttp's automatic retry on connection failure, so a failed request is not
         * sent again by the client and the caller gets the error.
         */
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            val builder = super.createOkHttpBuilder()
            builder.retryOnConnectionFailure(false)
            return builder
        }
    }) {
    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.getHeaderInterceptor()

    override fun buildService(builder: Retrofit.Builder): SimUnlockApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(SimUnlockApi::class.java)
    }

    private fun toRequestBody(src: Any): RequestBody {
        val json = Gson().toJson(src)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    init {
        initManagerCache()
    }

    var simUnlockMail: SimUnlockMailResponse? = null
    private var mailLiveData: LiveData<LoadResult<SimUnlockMailResponse>>? = null

    fun loadSimUnlockMail(): LiveData<LoadResult<SimUnlockMailResponse>> {
        // The first call creates the LiveData, and later calls return the same one. The only
        // exception is when shouldReload is set, for example after unlock, which makes a fresh
        // fetch.
        if (mailLiveData == null || shouldReload) {
            mailLiveData = createLiveData(
                ::simUnlockMail,
                ::simUnlockMailMap
            ) {
                service.getSimUnlockMail(contractId, usageCode)
            }
        }
        return mailLiveData!!
    }

    // Passed to createLiveData as the mapper for each fetched response. The cache key must match
    // the one read back in onCacheReady.
    fun simUnlockMailMap(simUnlockMailResponse: SimUnlockMailResponse): SimUnlockMailResponse {
        manageGetResponse(simUnlockMailResponse, "ID_SIM_UNLOCK_MAIL")
        simUnlockMail = simUnlockMailResponse
        return simUnlockMailResponse
    }

    suspend fun unlock(simUnlockRequestBody: SimUnlockRequestBody): LoadResult<SimUnlockResponse> {
        val result = getGenericNetworkResponse {
            service.postSimUnlock(toRequestBody(simUnlockRequestBody), contractId, usageCode)
        }
        // Set after the POST returns, whatever its result, so the next loadSimUnlockMail call
        // rebuilds its LiveData.
        shouldReload = true
        return result
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Restores the last mail stored by simUnlockMailMap under the same key.
        simUnlockMail = getCached("ID_SIM_UNLOCK_MAIL", SimUnlockMailResponse::class.java)
    }

    companion object
}
