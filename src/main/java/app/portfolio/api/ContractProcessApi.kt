/*
 * Declares the Retrofit endpoints for the add-contract process, the discount-exclusion simulation,
 * unlocking a contract and deleting a contract. Each call is a suspend function that returns the
 * whole HTTP Response. Callers check the status and body themselves instead of relying on an
 * exception for error codes.
 */
package app.portfolio.api

import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ContractProcessApi {

    @POST("portfoliomanager/v1.0/addContractProcesses/current")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun addContract(@Body body: RequestBody): Response<PortfolioAddContractResponse>

    /**
     * Retrofit puts the cid value into the path and URL-encodes it by default.
     */
    @GET("portfoliomanager/discountRights/simulateContractExclusion/{cid}")
    @Headers(
        "Accept: application/json;version=1"
    )
    suspend fun simulateContractExclusion(@Path("cid") cid: String): Response<ArrayList<DiscountRightsResponse>>

    /**
     * Uses the same path as addContract: POST starts the current add process, and PUT sends
     * changes to it.
     */
    @PUT("portfoliomanager/v1.0/addContractProcesses/current")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun updateContract(@Body body: RequestBody): Response<PortfolioAddContractResponse>

    @POST("portfoliomanager/contracts/unlock")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json;version=1"
    )
    /**
     * Response<Void> carries only the status; there is no body to read.
     */
    suspend fun unlockContract(@Body body: RequestBody): Response<Void>

    @DELETE("portfoliomanager/v1.0/contractSelector/users/current/contracts/{cid}")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun deleteContract(@Path("cid") cid: String): Response<PortfolioDeleteResponse>

}
