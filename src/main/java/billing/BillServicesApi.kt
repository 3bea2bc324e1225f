package billing

import com.orange.care.evvalor.model.EvvaLor
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the bill services of a contract (e-bill subscription and its
 * notification settings): read, update, subscribe and unsubscribe.
 */
interface BillServicesApi {

    @GET("facture/v1.0/billServices/contracts/{cid}")
    suspend fun getContract(@Path("cid") contractId: String): Response<EvvaLor>

    @PUT("facture/v1.0/billServices/contracts/{cid}")
    suspend fun putContract(@Path("cid") contractId: String, @Query("shortResponse") shortResponse: Boolean, @Body body: RequestBody): Response<EvvaLor>

    @POST("facture/v1.0/billServices/contracts/{cid}")
    suspend fun postContract(@Path("cid") contractId: String, @Query("shortResponse") shortResponse: Boolean, @Body body: RequestBody): Response<EvvaLor>

    @DELETE("facture/v1.0/billServices/contracts/{cid}")
    suspend fun deleteContract(@Path("cid") contractId: String, @Query("shortResponse") shortResponse: Boolean): Response<EvvaLor>
}
