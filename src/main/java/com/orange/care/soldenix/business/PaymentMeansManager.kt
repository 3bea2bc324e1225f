/*
 * Fetches the payment-means response through the SoldeNixApi Retrofit service and passes each
 * returned contract to the manager SoldeNixRegistry gives for its cid. getPaymentMeansResponse
 * builds a LiveData with createLiveData, handing it the paymentMeansCache property and
 * paymentMeansMap. paymentMeansMap stores each fetched response under the "PAYMENT_MEANS_CONTRACT"
 * key, and onCacheReady reads that same key back into paymentMeansCache. The mapped LiveData is
 * kept and returned again until shouldReload or forceRequest calls for a new one.
 */
package com.orange.care.soldenix.business

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import soldenix.api.SoldeNixApi
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.PaymentMeansResponse
import app.network.HttpClientFactory
import okhttp3.Interceptor
import app.payment.SoldeNixRegistry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.appointment.state.LoadResult

class PaymentMeansManager(
        context: Context
) : AbstractManager<SoldeNixApi>(context, HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)) {

    var paymentMeansLiveData: LiveData<LoadResult<PaymentMeansResponse>>? = null
    var paymentMeansCache: PaymentMeansResponse? = null

    override fun getMockInterceptor() : Interceptor? {
        return null
    }

    init {
        initManagerCache()
    }

    override fun buildService(builder: Retrofit.Builder): SoldeNixApi {
        // Link fields in the JSON are parsed by LinkTypeDeserializer.
        val gson = GsonBuilder()
                .registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
                .create()
        return builder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(SoldeNixApi::class.java)
    }

    fun getPaymentMeansResponse(forceRequest: Boolean): LiveData<LoadResult<PaymentMeansResponse>> {
       // A new LiveData is built on the first call, when shouldReload is set, or when the caller
       // forces it.
       if (paymentMeansLiveData == null || shouldReload || forceRequest) {
            val liveData = createLiveData(
                    ::paymentMeansCache,
                    ::paymentMeansMap) { service.getPaymentMeans() }
            paymentMeansLiveData = liveData.map {
                if (it is LoadResult.Success) {
                    // Only a Success clears shouldReload, so a failed load does not clear it.
                    shouldReload = false
                    if (it.data.isNotEmpty()) {
                        for (contract: SoldeNixContract in it.data) {
                             // A null cid is looked up with the empty string instead.
                             val manager = SoldeNixRegistry.getSoldeNixManager(contract.cid ?: "")
                             manager.updateProcess(contract)
                        }
                    }
                }
                it
            }
        }
        // The branch above assigns the field whenever it was null, so this !! cannot throw.
        return paymentMeansLiveData!!
    }

    private fun paymentMeansMap(result: PaymentMeansResponse): PaymentMeansResponse {
        manageGetResponse(result, "PAYMENT_MEANS_CONTRACT")
        // Saves the fresh response in memory as well as through manageGetResponse.
        paymentMeansCache = result
        return result
    }

    override fun clearCache() {
        paymentMeansCache = null
        forceReload()
    }


    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Must use the same key that paymentMeansMap passes to manageGetResponse.
        paymentMeansCache = getCached("PAYMENT_MEANS_CONTRACT", PaymentMeansResponse::class.java)
    }

}
