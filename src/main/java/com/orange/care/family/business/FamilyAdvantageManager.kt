/*
 * Fetches the family advantage through a Retrofit FamilyApi service that uses a Gson converter,
 * against the family base URL with connection-failure retries turned off. loadFamilyAdvantage
 * keeps one LiveData and rebuilds it only when none exists yet or shouldReload is set.
 * createLiveData receives the familyAdvantage property and familyAdvantageMap, which hands a
 * response to manageGetResponse under the cache key and then stores it in familyAdvantage.
 * onCacheReady reads the same key, so familyAdvantage can hold a cached value before any fetch.
 */
package com.orange.care.family.business

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.family.model.FamilyAdvantage
import app.appointment.state.LoadResult
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory
import family.network.FamilyApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FamilyAdvantageManager(context: Context) : AbstractManager<FamilyApi>(
    context,
    object : HttpClientFactory(context , AppRequestContext.appErbFamilleBaseUrl) {
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            return super.createOkHttpBuilder()
                .apply {
                    // override to disable retry on connection failure
                    retryOnConnectionFailure(false)
                }
        }
    }
) {
    // Cache setup starts at construction, before any caller can reach loadFamilyAdvantage.
    init {
        initManagerCache()
    }

    override fun buildService(builder: Retrofit.Builder): FamilyApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build().create(FamilyApi::class.java)
    }


    fun familyAdvantageMap(response: FamilyAdvantage): FamilyAdvantage {
        // This key must match the one read in onCacheReady, or the cached value would no longer
        // follow fresh responses.
        manageGetResponse(response, "ID_FAMILY_ADVANTAGE")
        familyAdvantage = response
        return response
    }

    private var familyAdvantageLiveData: LiveData<LoadResult<FamilyAdvantage>>? = null
    var familyAdvantage: FamilyAdvantage? = null
        private set

    fun loadFamilyAdvantage(): LiveData<LoadResult<FamilyAdvantage>> {
        if (familyAdvantageLiveData == null || shouldReload) {
            familyAdvantageLiveData = createLiveData(::familyAdvantage, ::familyAdvantageMap) {
                service.getFamilyAdvantages()
            }
        }
        // Safe to force here because the branch above assigns the field whenever it was null.
        return familyAdvantageLiveData!!
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        familyAdvantage = getCached("ID_FAMILY_ADVANTAGE", FamilyAdvantage::class.java)
    }

    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.getMockInterceptor()
}
