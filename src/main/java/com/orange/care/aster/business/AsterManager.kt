/*
 * Fetches and posts one contract's Aster data through a Retrofit AsterApi built with a Gson
 * converter, on top of the client, cache and LiveData helpers that AbstractMultiManager supplies.
 * fetchAster hands out a cached LiveData whose results pass through asterMap. asterMap stores each
 * fetched value under the key "ID_ASTER-<contractId>" and in the aster field. onCacheReady reads
 * that same key back into aster, so the two key strings must stay identical.
 */
package com.orange.care.aster.business

import android.content.Context

import androidx.lifecycle.LiveData

import app.aster.api.AsterApi
import app.appointment.state.LoadResult
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory

import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterPostResponse
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AsterManager(context: Context, contractId: String) : AbstractMultiManager<AsterApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbUsages)) {

    companion object {}

    override fun getMockInterceptor(): Interceptor? {
        return AbstractCoreSettings.getAuthInterceptor()
    }

    override fun buildService(builder: Retrofit.Builder): AsterApi {
        return builder
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(AsterApi::class.java)
    }

    private var asterLiveData: LiveData<LoadResult<Aster>>? = null

    var aster: Aster? = null

    //=====================================================================
    // Utils methods

    suspend fun postAster(postParam: String): LoadResult<AsterPostResponse> {
        // A one-element array lets the request lambda record a 206 reply for use after
        // getGenericNetworkResponse returns; for example, a 206 Success ends with data.isPartial
        // true, a 200 Success ends with false, and non-Success results are returned untouched.
        val isPartial = intArrayOf(0)
        val requestBody: RequestBody =
                postParam.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val postResponse = getGenericNetworkResponse {
            val response = service.postAster(cid = contractId, body = requestBody)
            if (response.code() == HttpURLConnection.HTTP_PARTIAL){ // 206 => Partial Content
                isPartial[0] = 1
            }
            response
        }
        if (postResponse is LoadResult.Success){
            postResponse.data.isPartial = isPartial[0] == 1
        }
        return postResponse
    }

    //=====================================================================
    // Retrieving and caching object

    fun fetchAster(): LiveData<LoadResult<Aster>> {
        // The LiveData is reused across calls and rebuilt only when it is absent or when
        // shouldReload is set.
        if (asterLiveData == null || shouldReload) {
            asterLiveData = createLiveData(::aster, ::asterMap) { service.getAster(cid = contractId) }
        }
        return asterLiveData as LiveData<LoadResult<Aster>>
    }

    fun asterMap(aster: Aster): Aster {
        manageGetResponse(aster, "ID_ASTER-$contractId")
        this.aster = aster
        return aster
    }

    /**
     * On accède au cache et on met à jour la donnée en mémoire
     */
    override suspend fun onCacheReady() {
        super.onCacheReady()
        this.aster = getCached("ID_ASTER-$contractId", Aster::class.java)
    }
}
