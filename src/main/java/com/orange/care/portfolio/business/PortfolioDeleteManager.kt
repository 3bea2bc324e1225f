/*
 * Runs delete-related calls for the one contract given at construction, using a Retrofit
 * ContractProcessApi built with a Gson converter. deleteContract removes the contract and then
 * updates manager state, while checkDiscount asks the server to simulate excluding the contract
 * and returns the affected discount rights.
 */
package com.orange.care.portfolio.business

import android.content.Context
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.network.HttpClientFactory
import app.portfolio.api.ContractProcessApi
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PortfolioDeleteManager(
    context: Context,
    contractId: String
) : AbstractMultiManager<ContractProcessApi>(
    context,
    contractId,
    HttpClientFactory(context,
        AppRequestContext.appErbContratsBaseUrl)
) {

    /**
     * Null until deleteContract finishes, then points to this same instance.
     */
    var portfolioDeleteManager: PortfolioDeleteManager? = null

    override fun buildService(builder: Retrofit.Builder): ContractProcessApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ContractProcessApi::class.java)
    }

    suspend fun deleteContract(): LoadResult<PortfolioDeleteResponse> {
        AppLogger.warning("AbstractManager", "observeDeleteContract")

        return getGenericNetworkResponse {
            api.deleteContract(contractId)
        }.also {
            // Set after the response is obtained, whatever its result, so this manager is not
            // reloaded afterwards.
            shouldReload = false
            // keeps a reference to this manager once the delete call is done
            portfolioDeleteManager = this
        }
    }

    suspend fun checkDiscount(): LoadResult<ArrayList<DiscountRightsResponse>> {
        return getGenericNetworkResponse {
            // Only a simulation: it reports discount rights and deletes nothing.
            api.simulateContractExclusion(contractId)
        }
    }

    /**
     * No mock interceptor is supplied for this manager.
     */
    override fun getMockInterceptor(): Interceptor? {
        return null
    }

}
