/*
 * Loads the consumption report for one contract through a Retrofit service and keeps the latest
 * report in two places: the manager's persisted cache and an in-memory field. The constructor
 * starts the cache setup. Once onCacheReady runs, the field is filled from storage, and each fresh
 * response passing through consumptionReportMap is stored again under the same key.
 * getConsumptionReport passes the field, the mapper and the network call to createLiveData.
 */
package com.orange.care.consumptionreport.business

import android.content.Context
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import consumption.ConsumptionReportService
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConsumptionReportManager(
        context: Context,
        contractId: String)
    : AbstractMultiManager<ConsumptionReportService>(context,
        contractId,
        HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)) {

    // cache
    private var consumptionReportCache: ConsumptionReport? = null

    init {
        initManagerCache()
    }

    override fun buildService(builder: Retrofit.Builder): ConsumptionReportService {
        // Link values in responses are parsed by LinkTypeDeserializer rather than by Gson's
        // default reflection.
        val gson = GsonBuilder()
                .apply { registerTypeAdapter(Link::class.java, LinkTypeDeserializer()) }
                .create()
        return builder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ConsumptionReportService::class.java)
    }

    override fun getMockInterceptor(): Interceptor? = null

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // The key is the prefix plus the contract id, so contract "123" uses
        // "ID_CONSO_REPORT-123"; consumptionReportMap writes under the same key.
        consumptionReportCache = getCached<ConsumptionReport>(ID_CONSO_REPORT + contractId, ConsumptionReport::class.java)
    }

    private fun consumptionReportMap(response: ConsumptionReport): ConsumptionReport {
        manageGetResponse(response, ID_CONSO_REPORT + contractId)
        consumptionReportCache = response
        return response
    }

    fun getConsumptionReport() = createLiveData(
            ::consumptionReportCache,
            ::consumptionReportMap) { service.getConsumptionReport(contractId) }

    companion object {
        private const val ID_CONSO_REPORT = "ID_CONSO_REPORT-"
    }
}
