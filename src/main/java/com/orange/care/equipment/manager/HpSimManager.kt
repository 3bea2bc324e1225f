/*
 * Builds a Gson-backed Retrofit client for HpSimApi against the equipment base URL from
 * AppRequestContext and exposes one call that loads a contract's HpSim response for a usage code
 * as LiveData. Each fetch builds a fresh LiveData and keeps only the latest one in hpSimData.
 */
package com.orange.care.equipment.manager

import android.content.Context

import androidx.lifecycle.LiveData

import app.appointment.state.LoadResult
import app.equipment.api.HpSimApi
import app.network.HttpClientFactory

import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.model.HpSimResponse

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Manager for the HpSim resources of a contract
 */
class HpSimManager(context: Context, contractId: String, private val usageCode: String) :
    AbstractMultiManager<HpSimApi>(context, contractId,
            HttpClientFactory(context, AppRequestContext.appErbEquipementsBaseUrl)) {

    companion object

    var hpSimData: LiveData<LoadResult<HpSimResponse>>? = null

    init {
        // Runs in the constructor, so the inherited cache setup is done before fetchHpSim can be
        // called.
        initManagerCache()
    }

    override fun buildService(builder: Retrofit.Builder): HpSimApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HpSimApi::class.java)
    }

    private fun getApi(): HpSimApi {
        return service
    }

    /**
     * Retrieve the HpSim resource for the given usage code
     */
    fun fetchHpSim(usageCode: String): LiveData<LoadResult<HpSimResponse>> {

        // Passes null where NetworkQualityManager passes a cached-value property and a mapper, so
        // this manager supplies neither; the lambda is only the request.
        val st =   createLiveData(null, null) {
            getApi()
                .getHpSim(contractId, usageCode)
        }


        // Overwritten on every call, so this field points only at the most recent fetch.
        hpSimData = st

        return st
    }


    override fun getMockInterceptor(): Interceptor? {
        return null
    }
}
