/*
 * Loads a contract's network quality from the equipment service through a Gson-backed Retrofit
 * client and keeps two things: the LiveData in networkQualityData and the plain value in
 * networkQuality. A fetch reuses the existing LiveData unless none exists or the inherited
 * shouldReload flag is set. The mapper networkQualityMap, handed to createLiveData, stores each
 * response under a per-contract key and in the field. When the base class calls onCacheReady, the
 * field is refilled from that key.
 */
package com.orange.care.equipment.manager

import android.content.Context

import androidx.lifecycle.LiveData

import app.appointment.state.LoadResult
import app.equipment.api.NetworkQualityApi
import app.network.HttpClientFactory

import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.model.NetworkQuality

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Manager for the network quality of a contract
 */
class NetworkQualityManager(context: Context, contractId: String) :
    AbstractMultiManager<NetworkQualityApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbEquipementsBaseUrl)) {

    companion object

    /**
     * Memoised result of fetchNetworkQuality; null until the first fetch.
     */
    var networkQualityData: LiveData<LoadResult<NetworkQuality>>? = null
    /**
     * Latest known value, set both from a response in networkQualityMap and from the cache in
     * onCacheReady.
     */
    var networkQuality: NetworkQuality? = null

    init {
        initManagerCache()
    }
    override fun buildService(builder: Retrofit.Builder): NetworkQualityApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NetworkQualityApi::class.java)
    }

    private fun getApi(): NetworkQualityApi {
        return service
    }

    /**
     * Retrieve the network quality resource state
     */
    suspend fun fetchNetworkQuality(): LiveData<LoadResult<NetworkQuality>> {
        // Example: the first call finds null and builds the LiveData; a later call with
        // shouldReload false returns that same instance without a new request.
        if (networkQualityData == null || shouldReload) {
            networkQualityData = createLiveData(::networkQuality, ::networkQualityMap) {
                getApi().getNetworkQuality(contractId)
            }
        }

        // Non-null here because the branch above assigns it whenever it was null.
        return networkQualityData!!
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    /**
     * Cache the retrieved [NetworkQuality]
     */
    private fun networkQualityMap(response: NetworkQuality): NetworkQuality {
        // The key must match the one read in onCacheReady, ID_NETWORK_QUALITY- followed by
        // contractId, so the stored value can be found again.
        manageGetResponse(response, "ID_NETWORK_QUALITY-$contractId")
        this.networkQuality = response
        return response
    }

    /**
     * retrieve cached [NetworkQuality] when cache is ready
     */
    override suspend fun onCacheReady() {
        super.onCacheReady()
        // cache resource value
        val key = "ID_NETWORK_QUALITY-$contractId"
        // Replaces whatever networkQuality held with what getCached returns for this contract's
        // key.
        this.networkQuality = getCached(key, NetworkQuality::class.java)
    }
}
