/*
 * Loads option-offer data for one contract through a Retrofit OptionsApi and keeps each result
 * both in a property and in the manager cache. Each getter passes a service call to
 * performGetOperation, usually with a property reference and a map function. The map function
 * writes the response to the cache under a key built from contractId, then stores it in the
 * property. onCacheReady refills those properties from the same keys. Posting a cancellation sets
 * shouldReload, so the memoized offer and advantages LiveData are rebuilt on the next getter call.
 */
package com.orange.care.o2.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.api.OptionsApi
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.o2.business.parser.OfferEngagementDeserializer
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.care.o2.model.o2.OfferEngagement
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.O2CancellationOptions
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosResponse
import com.orange.care.portfolio.business.parser.PortfolioItemTypeDeserializer
import com.orange.care.portfolio.model.PortfolioItemType
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class O2OfferManager(context: Context?, contractId: String) :
    AbstractMultiManager<OptionsApi>(
        context,
        contractId,
        HttpClientFactory(
            context,
            AppRequestContext.appErbOffreOptionsBaseUrl
        )
    ) {

    var isRefreshing = false
    private var offerLiveData: LiveData<LoadResult<O2Offer>>? = null
    var offer: O2Offer? = null

    private var advantagesLiveData: LiveData<LoadResult<O2ResponseAdvantage>>? = null
    var advantages: O2ResponseAdvantage? = null

    var destinationInfosResponse: O2DestinationInfosResponse? = null

    private var cancellationOptions: O2CancellationOptions? = null

    /**
     * Key shared by getCurrentCancellationOption and cancellationOptionsMap; getOptionCancellation
     * sets it before each request so both read and write the same entry.
     */
    private var option: String = ""

    /**
     * Yields null when no map is loaded or the map lacks the key; with option "A" and a map
     * holding only "B", the result is null.
     */
    private fun getCurrentCancellationOption(): O2CancellationOption? =
        if (cancellationOptions?.containsKey(option) == true) {
            cancellationOptions?.get(option)
        } else {
            null
        }

    init {
        // Cache setup starts at construction; the cached values are assigned to the properties in
        // onCacheReady.
        initManagerCache()
    }

    fun getOfferLiveData(): LiveData<LoadResult<O2Offer>> {
        // The LiveData is memoized: it is rebuilt only when none exists yet or shouldReload is
        // set, otherwise the same instance is returned to every caller.
        if (offerLiveData == null || shouldReload) {
            offerLiveData =
                performGetOperation(::offer, ::offerMap) { service.getOffer(contractId) }
        }
        return offerLiveData!!
    }

    /**
     * No property or map function is passed, so partner info is neither cached nor kept in a
     * field.
     */
    fun getOptionPartner(
        option: String,
        name: String,
        scope: String
    ) = performGetOperation {
        service.getOptionPartnerInfo(contractId, option, name, scope)
    }

    fun getDestinationInfos(
        fromDest: String,
        toDest: String
    ): LiveData<LoadResult<O2DestinationInfosResponse>> {
        // Not memoized, so each call builds a new LiveData, but every result overwrites the single
        // destinationInfosResponse and one cache key whatever fromDest and toDest are.
        return performGetOperation(
            ::destinationInfosResponse,
            ::destinationInfosResponseMap
        ) { service.getDestinationInfos(contractId, fromDest, toDest) }
    }

    fun getAdvantagesLiveData(): LiveData<LoadResult<O2ResponseAdvantage>> {
        if (advantagesLiveData == null || shouldReload) {
            advantagesLiveData =
                performGetOperation(::advantages, ::advantagesMap) { service.getAdvantages(contractId) }
        }
        return advantagesLiveData!!
    }

    fun getOptionCancellation(option: String): LiveData<LoadResult<O2CancellationOption>> {
        // Assigned before the request is built so the getter and cancellationOptionsMap both use
        // this option as the map key.
        this.option = option
        return performGetOperation(
            ::getCurrentCancellationOption,
            ::cancellationOptionsMap
        ) { service.getCancellationOption(contractId, option) }
    }

    fun postOptionCancellation(option: String?) = performGetOperation {
        service.cancelOption(contractId, option)
    }.also {
        // Set after the call is created so the next getOfferLiveData or getAdvantagesLiveData call
        // builds a fresh LiveData.
        shouldReload = true
    }

    override fun buildService(builder: Retrofit.Builder): OptionsApi {
        // Custom deserializers handle Link, OfferEngagement and PortfolioItemType fields in the
        // responses.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        gsonBuilder.registerTypeAdapter(OfferEngagement::class.java, OfferEngagementDeserializer())
        gsonBuilder.registerTypeAdapter(
            PortfolioItemType::class.java,
            PortfolioItemTypeDeserializer()
        )
        return builder
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .build().create(OptionsApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? = null

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Keys match those written by the map functions, so each value returns under the same
        // contract.
        offer = getCached("ID_OFFER-$contractId", O2Offer::class.java)
        advantages = getCached("ID_ADVANTAGES-$contractId", O2ResponseAdvantage::class.java)
        destinationInfosResponse =
            getCached("ID_DEST_INFOS-$contractId", O2DestinationInfosResponse::class.java)
        cancellationOptions = getCached("ID_CANCEL_OPTIONS-$contractId", O2CancellationOptions::class.java)
    }

    /**
     * Caches first, then updates the property; the response is returned unchanged as the LiveData
     * value.
     */
    fun offerMap(response: O2Offer): O2Offer {
        manageGetResponse(response, "ID_OFFER-$contractId")
        offer = response
        return response
    }

    fun advantagesMap(response: O2ResponseAdvantage): O2ResponseAdvantage {
        manageGetResponse(response, "ID_ADVANTAGES-$contractId")
        advantages = response
        return response
    }

    fun destinationInfosResponseMap(response: O2DestinationInfosResponse): O2DestinationInfosResponse {
        manageGetResponse(response, "ID_DEST_INFOS-$contractId")
        destinationInfosResponse = response
        return response
    }

    /**
     * The response is stored in the cancellation map, which is created when none was restored
     * from cache, and the response is then returned.
     */
    fun cancellationOptionsMap(response: O2CancellationOption): O2CancellationOption {
        if (cancellationOptions == null) cancellationOptions = O2CancellationOptions()
        cancellationOptions?.put(option, response)
        // The whole map is cached, not just the new entry, so options fetched earlier stay in the
        // cache.
        manageGetResponse(cancellationOptions, "ID_CANCEL_OPTIONS-$contractId")
        return response
    }

    companion object
}
