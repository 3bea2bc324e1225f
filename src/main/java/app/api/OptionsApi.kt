/*
 * Describes the Retrofit calls behind a contract's options: advantages, the offer, an installed
 * option's cancellation details and its cancel action, its partner link, and destination
 * information. All are suspend functions returning Response and take the contract id in the path,
 * and the option-level calls also take the option code. Cancellation is read with a GET and
 * carried out with a separate POST on the current user's path.
 */
package app.api

import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OptionsApi {

    /**
     * Version 3 is chosen by the Accept header here, while the other calls pick a version through
     * the URL path.
     */
    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/advantages")
    suspend fun getAdvantages(
        @Path("cid") cid: String?
    ): Response<O2ResponseAdvantage>

    /**
     * The fields=cancellation query is fixed in the relative URL rather than passed as a
     * parameter.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}/installedOptions/{codeOption}?fields=cancellation")
    suspend fun getCancellationOption(
        @Path("cid") cid: String?,
        @Path("codeOption") optionCode: String?
    ): Response<O2CancellationOption>

    @Headers("Accept: application/json")
    @POST("offreoptions/v2.0/offer/users/current/contracts/{cid}/installedOptions/{codeOption}/cancel")
    suspend fun cancelOption(
        @Path("cid") cid: String?,
        @Path("codeOption") optionCode: String?
    ): Response<O2CancellationConfirm>

    /**
     * user and user_type default to fixed values, so callers normally supply only name and scope.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}/installedOptions/{codeOption}/partners")
    suspend fun getOptionPartnerInfo(
        @Path("cid") cid: String?,
        @Path("codeOption") optionCode: String?,
        @Query("name") name: String,
        @Query("scope") scope: String,
        @Query("user") user: String = "current",
        @Query("user_type") userType: String = "oidval"
    ): Response<O2PartnerOptionLink>

    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}")
    suspend fun getOffer(
        @Path("cid") cid: String?
    ): Response<O2Offer>

    /**
     * Only this call uses the v3.0 path, and a null destination code drops that query parameter
     * from the request.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v3.0/offer/contracts/{cid}/destinationInfos")
    suspend fun getDestinationInfos(
        @Path("cid") cid: String?,
        @Query("destCodeFrom") destCodeFrom: String?,
        @Query("destCodeTo") destCodeTo: String?,
        @Query("user") user: String = "current",
        @Query("user_type") userType: String = "oidval"
    ): Response<O2DestinationInfosResponse>

}
