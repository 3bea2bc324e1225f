/*
 * Sends a portfolio unlock request to the contracts API and keeps the latest outcome. The base
 * manager builds the Retrofit service through buildService, which adds the portfolio converter
 * before creating ContractProcessApi. getUnlockPortfolio turns a PortfolioUnlock into a JSON body,
 * calls api.unlockContract through getGenericNetworkResponse, and stores the result in
 * unlockResult, which stays null until the first call.
 */
package com.orange.care.portfolio.business

import android.content.Context
import app.portfolio.api.ContractProcessApi
import com.google.gson.Gson
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.portfolio.model.PortfolioUnlock
import app.common3.AppLogger
import app.network.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import portfolio.PortfolioConverter
import retrofit2.Retrofit
import app.core.resources.AbstractCoreSettings
import app.appointment.state.LoadResult

class PortfolioManager(context: Context) : AbstractManager<ContractProcessApi>(context, HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl)) {

    override fun buildService(builder: Retrofit.Builder): ContractProcessApi {
        AppLogger.verbose(TAG, "createApi, MockInterceptor : ${getMockInterceptor()}")
        return builder.addConverterFactory(PortfolioConverter.PortfolioConverterFactory()).build()
            .create(ContractProcessApi::class.java)
    }

    var unlockResult: LoadResult<Void>? = null

    suspend fun getUnlockPortfolio(portfolioUnlock: PortfolioUnlock): LoadResult<Void> {
        val gson = Gson()
        AppLogger.warning(TAG,"request: ${gson.toJson(portfolioUnlock)}")
        // Gson serializes the same object a second time here, and the body is sent with a UTF-8
        // JSON media type.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), gson.toJson(portfolioUnlock))
        // The result is stored before it is returned, so unlockResult always holds the outcome of
        // the latest call.
        unlockResult = getGenericNetworkResponse { api.unlockContract(body) }
        return unlockResult as LoadResult<Void>
    }

    /**
     * The error interceptor from core settings is the one logged when the service is built.
     */
    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.getErrorInterceptor()

    companion object {
        private const val TAG = "PortfolioManager"
    }
}
