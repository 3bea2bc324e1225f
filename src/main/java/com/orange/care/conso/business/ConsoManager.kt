/*
 * Loads and caches the consumption data of one contract through a Retrofit ConsumptionApi whose
 * Gson parses Link fields with LinkTypeDeserializer. Screens get a LiveData of LoadResult built by
 * createLiveData from the consumption property, the consumptionMap step and a fetch call. Each
 * successful response is cached under the contract's key and kept in consumption. The widget path
 * observes its own LiveData with a single permanent observer. Success, failure and storage each
 * post a ContractRef on the bus so listeners can re-read consumption.
 */
package com.orange.care.conso.business

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.consumption.api.ConsumptionApi
import app.contract.ContractRef
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R.string as StringRes
import app.network.HttpClientFactory
import bus.BusProvider
import com.google.gson.GsonBuilder
import com.orange.care.conso.model.Consumption
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.erable.ErrorMessages
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.portfolio.model.ApplicationStatus
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Requests use an HttpClientFactory set up with AppRequestContext.appErbConso, and contractId both
 * scopes the API call and keys the cache entry.
 */
class ConsoManager(context: Context, contractId: String) : AbstractMultiManager<ConsumptionApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbConso)) {

    /**
     * Reused by getConsumptionLiveData until shouldReload is set or a widget load replaces it.
     */
    private var consumptionLD: LiveData<LoadResult<Consumption>>? = null
    /**
     * Kept so the permanent observer can be detached from it on the next loadForWidget call.
     */
    private var widgetLD: LiveData<LoadResult<Consumption>>? = null
    /**
     * Loading only logs; Success just posts a ContractRef, and Failure may fill in a default error
     * consumption.
     */
    private val widgetObserver = Observer<LoadResult<Consumption>> { state ->
        when (state) {
            is LoadResult.Loading -> AppLogger.verbose(TAG, "loading conso for widget")
            is LoadResult.Success -> onConsumptionLoaded(state.data)
            is LoadResult.Failure -> handleError(state.exception)
        }
    }
    /**
     * Filled from the cache in onCacheReady, by storeConsumption, or with an error-only object by
     * handleError.
     */
    var consumption: Consumption? = null
    /**
     * Used only when a failure carries no server Error.
     */
    private val errorLabel: String = context.resources.getString(StringRes.genericErrorLabel)
    private val errorCode = "500"

    companion object {
        private const val TAG = "ConsoManager"
        /**
         * Prefixed to the contract id, so contract "123" is cached as "ID_CONSUMPTION-123".
         */
        private const val CACHE_ID_CONSO = "ID_CONSUMPTION-"
    }

    override fun buildService(retrofitBuilder: Retrofit.Builder): ConsumptionApi {
        val gson = GsonBuilder().apply {
            registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        }.create()

        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ConsumptionApi::class.java)
    }

    // ----------------------------------------------------------------------------------------------------
    // API
    // ----------------------------------------------------------------------------------------------------

    fun getConsumptionLiveData(): LiveData<LoadResult<Consumption>> {
        return loadConsumptionLD(false)
    }

    private fun loadConsumptionLD(widgetUsage: Boolean = false): LiveData<LoadResult<Consumption>> {
        // A widget load always builds a new LiveData and overwrites consumptionLD, so a later
        // screen call gets that same instance.
        if (consumptionLD == null || shouldReload || widgetUsage) {
            consumptionLD = createLiveData(
                ::consumption,
                ::consumptionMap,
                fetchLiveData = {
                    service.getConsumption(contractId, Build.MODEL, if (widgetUsage) "widget" else null)
                })
        }
        // Cannot be null here, because the branch above assigns it whenever it was null.
        return consumptionLD!!
    }

    private fun consumptionMap(consumption: Consumption): Consumption {
        // The mapping step caches the response and returns it unchanged.
        return storeConsumption(consumption)
    }

    /**
     * Without a server error, builds one with the generic label as its short message, no long
     * message and code "500".
     */
    private fun getDefaultErrorConsumption(error: Error? = null): Consumption {
        AppLogger.verbose(TAG, "getDefaultErrorConsumption")
        return Consumption().apply {
            if (error == null) {
                this.error = Error().apply {
                    messages = ErrorMessages().apply {
                        long = null
                        short = errorLabel
                    }
                    code = errorCode
                }
            } else {
                this.error = error
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------
    // methods surchargées de AbstractManager
    // -----------------------------------------------------------------------------------------------------

    fun handleError(throwable: Throwable) {
        // Only an ErableException carries a server Error; any other throwable leads to the default
        // error.
        val error = if (throwable is ErableException) throwable.error else null
        // An existing consumption, such as a cached one, is kept, so the error object appears only
        // when nothing is known.
        if (consumption == null)
            consumption = getDefaultErrorConsumption(error)
        BusProvider.post(ContractRef(contractId))
    }


    /**
     * Supplies the cache interceptor from the core settings as the mock interceptor.
     */
    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.getCacheInterceptor()

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Reads the same key that storeConsumption writes, replacing the current consumption.
        consumption = getCached(CACHE_ID_CONSO + contractId, Consumption::class.java)
    }

    // -----------------------------------------------------------------------------------------------------
    // CACHE
    // -----------------------------------------------------------------------------------------------------
    private fun storeConsumption(response: Consumption): Consumption {
        // The response is stored under the contract's key before the field is updated and
        // listeners are notified.
        manageGetResponse(response, CACHE_ID_CONSO + contractId)
        consumption = response
        BusProvider.post(ContractRef(contractId))
        return response
    }

    private fun onConsumptionLoaded(response: Consumption?) {
        // The response is ignored, because storeConsumption has already stored it during mapping.
        BusProvider.post(ContractRef(contractId))
    }

    /**
     * Load consumption for widget
     */
    fun loadForWidget() {
        // Nothing is loaded while the remote app status is FORBIDDEN.
        if (AppRemoteConfig.getAppStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            // observeForever has no lifecycle owner, so the one observer is moved from the
            // previous widget load to this one rather than a new one being added each call.
            widgetLD?.removeObserver(widgetObserver)
            widgetLD = loadConsumptionLD(true).also { it.observeForever(widgetObserver) }
        }
    }

}
