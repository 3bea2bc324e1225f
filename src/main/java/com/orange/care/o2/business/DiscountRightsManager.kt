/*
 * Fetches a contract's discount rights and beneficiary sponsor data, keeping each in memory and in
 * a contract-scoped cache. Each load method hands createLiveData the in-memory property and a
 * mapper; the mapper caches a successful response under a key, and onCacheReady reads back the
 * same two keys. Deletion serializes its payload to a JSON body and posts it through the same
 * service.
 */
package com.orange.care.o2.business

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.o2.model.o2.BeneficiaryDeleteRequest
import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor

import app.api.DiscountRightsApi
import app.network.HttpClientFactory
import app.appointment.state.LoadResult

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DiscountRightsManager(context: Context?, contractId: String) :
    AbstractMultiManager<DiscountRightsApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbDiscountRightsBaseUrl)) {
    override fun getMockInterceptor(): Interceptor? = null

    /**
     * Registers a Gson converter so the responses of DiscountRightsApi are parsed from JSON.
     */
    override fun buildService(builder: Retrofit.Builder): DiscountRightsApi = builder
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build().create(DiscountRightsApi::class.java)


    /**
     * Uses a default Gson instance, so nulls inside objects are left out of the JSON, and sends
     * the result with a JSON UTF-8 media type.
     */
    fun toRequestBody(src: Any?): RequestBody = GsonBuilder().create().toJson(src).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    private var discountRightsLiveData: LiveData<LoadResult<DiscountRightResponse>>? = null
    var discountRights: DiscountRightResponse? = null

    private var avantagesSponsorLiveData: LiveData<LoadResult<O2ResponseBeneficiarySponsor>>? = null

    var avantagesSponsor: O2ResponseBeneficiarySponsor? = null

    // Restores the cached responses of this contract into memory
    override suspend fun onCacheReady() {
        discountRights = getCached("ID_DISCOUNT_RIGHTS-$contractId", DiscountRightResponse::class.java)

        avantagesSponsor = getCached("ID_ADVANTAGE_SPONSOR-$contractId", O2ResponseBeneficiarySponsor::class.java)
    }

    /**
     * Reuses the existing LiveData so observers share one request; a new one is built only when
     * none exists yet or shouldReload is set.
     */
    fun loadAvantagesSponsor(): LiveData<LoadResult<O2ResponseBeneficiarySponsor>> {
        (if (avantagesSponsorLiveData == null || shouldReload) createLiveData(this::avantagesSponsor, this::advantagesSponsorMap) { service!!.getDiscountRightsSponsor(contractId) }
        else avantagesSponsorLiveData)!!.let { avantagesSponsorLiveData = it }
        return avantagesSponsorLiveData!!
    }

    /**
     * Follows the same rule as loadAvantagesSponsor: the LiveData is reused unless none exists or
     * shouldReload is set.
     */
    fun loadDiscountRights(): LiveData<LoadResult<DiscountRightResponse>> {
        (if (discountRightsLiveData == null || shouldReload) createLiveData(this::discountRights, this::discountRightsMap) { service!!.getDiscountRights(contractId) }
        else discountRightsLiveData)!!.let { discountRightsLiveData = it }
        return discountRightsLiveData!!
    }

    suspend fun postDiscountRightsDelete(cid: String?, action: String?, discountRightCode: String, beneficiaryId: String): LoadResult<Void>? {
        // The single delete request is wrapped in a list, so the body is a JSON array with one
        // element.
        val requestBody = toRequestBody(mutableListOf(BeneficiaryDeleteRequest(discountRightCode, beneficiaryId)))
        return getGenericNetworkResponse { service!!.postDiscountRight(cid, action, requestBody) }
    }

    /**
     * The cache key must match the one read in onCacheReady, or the stored sponsor data is never
     * restored.
     */
    private fun advantagesSponsorMap(sponsor: O2ResponseBeneficiarySponsor) = sponsor.also { manageGetResponse(it, "ID_ADVANTAGE_SPONSOR-$contractId") }
        .also { avantagesSponsor = it }

    /**
     * Each successful response is cached under the contract-scoped key and then kept in memory, so
     * onCacheReady can restore it later.
     */
    private fun discountRightsMap(response: DiscountRightResponse) = response.also { manageGetResponse(it, "ID_DISCOUNT_RIGHTS-$contractId") }
        .also { discountRights = it }

    companion object

}
