/*
 * Builds a Retrofit service for the bill summaries API on the base URL from AppRequestContext, and
 * keeps the cached BillSummaries in memory once the manager cache is ready.
 */
package com.orange.care.billsummaries.business

import android.content.Context
import app.network.HttpClientFactory
import api.BillSummariesApi
import com.google.gson.GsonBuilder
import com.orange.care.billsummaries.model.BillSummaries
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BillSummariesManager(context: Context) : AbstractManager<BillSummariesApi>(
        context,
        HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)

) {
    init {
        this.initManagerCache()
    }

    /**
     * Stays null until onCacheReady reads a cached entry; only this class can assign it.
     */
    var billSummaries : BillSummaries? = null
        private set

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Reads the ID_BILL_SUMMARIES entry after the base class has done its own cache setup.
        billSummaries = getCached(ID_BILL_SUMMARIES, BillSummaries::class.java)
    }

    override fun buildService(builder: Retrofit.Builder): BillSummariesApi {
        return builder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(BillSummariesApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? {
        // No mock interceptor is supplied for this service.
        return null
    }

    companion object {
        internal const val ID_BILL_SUMMARIES = "ID_BILL_SUMMARIES"
    }
}
