/*
 * Declares Retrofit suspend calls for endpoints under facture/v1.0 that read a contract, payment
 * means and IBANs, and that post updates or an IBAN form with request bodies the caller builds.
 */
package soldenix.api

import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import com.orange.care.soldenix.model.PaymentMeansResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each call returns Response, so HTTP error statuses arrive as a value with a null body rather
 * than as an exception; Retrofit rejects a null path cid with IllegalArgumentException and drops
 * null query parameters from getIbans.
 */
interface SoldeNixApi {
    /**
     * GET /soldeNix/users/current/contracts/{cid}
     */
    @Headers("Accept: application/json")
    @GET("facture/v1.0/soldeNix/users/current/contracts/{cid}")
    suspend fun getSoldeNixContract(@Path("cid") cid: String?): Response<SoldeNixContract>

    /**
     * GET /soldeNix/users/current/
     */
    @Headers("Accept: application/json")
    @GET(value = "facture/v1.0/soldeNix/users/current")
    suspend fun getPaymentMeans(): Response<PaymentMeansResponse>

    /**
     * POST /soldeNixUpdates/users/current/contracts
     */
    @Headers("Accept: application/json")
    @POST(value = "facture/v1.0/soldeNixUpdates/users/current/contracts")
    suspend fun postSoldeNixUpdates(@Body body: RequestBody?): Response<SoldeNixUpdatesResponse>

    /**
     * POST /soldeNix/users/current/contracts/{cid}/ibanForm
     */
    @Headers("Accept: application/json")
    @POST(value = "facture/v1.0/soldeNix/users/current/contracts/{cid}/ibanForm")
    suspend fun postIbanForm(@Path("cid") cid: String, @Body body: RequestBody): Response<IbanForm>

    /**
     * GET /ibans/users/current/
     */
    @Headers("Accept: application/json")
    @GET(value = "facture/v1.0/ibans/users/current")
    suspend fun getIbans(
        @Query("cid") cid: String?,
        @Query("lastCreated") isLastCreated: Boolean?
    ): Response<Iban>
}
