/*
 * Fetches the current user's portfolio of contracts in one GET. Every query parameter has a
 * default, so a bare call asks for the telco and security contracts with families and services
 * included. Passing null for a parameter drops it from the URL.
 */
package app.portfolio.api

import com.orange.care.portfolio.model.Contracts
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface PortfolioApi {
    @GET("portfoliomanager/portfolio")
    @Headers("Accept: application/json;version=1")
    suspend fun getPortfolio(
        @Query("user_type") user_type: String? = "oidval",
        @Query("user") user: String? = "current",
        @Query("filter") filter: String? = "telco,security",
        @Query("includeContracts") includeContracts: Boolean? = true,
        @Query("includeFamilies") includeFamilies: Boolean? = true,
        @Query("includeServices") includeServices: Boolean? = true,
        @Query("suggestDisplay") suggestDisplay: String? = "carrousel"
    ): Response<Contracts>
}
