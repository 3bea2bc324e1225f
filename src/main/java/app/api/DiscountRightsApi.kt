/*
 * Declares Retrofit suspend endpoints for discount rights: a beneficiary's sponsor, a contract's
 * discount rights, and posting a discount action. Each returns a Response, so callers check the
 * HTTP status themselves.
 */
package app.api

import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DiscountRightsApi {

    @Headers("Accept: application/json")
    @GET("discountRights/beneficiaries/{cid}/sponsor")
    suspend fun getDiscountRightsSponsor(
        @Path("cid") cid: String?
    ): Response<O2ResponseBeneficiarySponsor>

    /**
     * Asks for version 3 through the Accept media type, and advantageId goes in the query string
     * with a fixed default.
     */
    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/advantages/discountRights")
    suspend fun getDiscountRights(
        @Path("cid") cid: String?,
        @Query("advantageId") advantageId: String = "openmultiligne"
    ): Response<DiscountRightResponse>

    @Headers("Accept: application/json")
    @POST("discountRights/discount")
    suspend fun postDiscountRight(
        @Query("cid") cid: String?,
        @Query("action") action: String?,
        @Body body: RequestBody
    ): Response<Void>
}
