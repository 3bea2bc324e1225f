/*
 * Declares the Retrofit suspend endpoints under cockpitFamille for reading families and family
 * advantages and for adding, updating and deleting members. Every call returns a retrofit
 * Response, so callers read the HTTP status and body themselves. Member calls address the family
 * by the fid path segment and the member by mid, and write calls send a RequestBody built by the
 * caller.
 */
package family.network

import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyAdvantage
import com.orange.care.family.model.FamilyMember

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Family api
 */
interface FamilyApi {

    /**
     * Requests version 4 of the JSON representation; creation is sent as a query flag, and
     * withRoles defaults to false when omitted.
     */
    @Headers("Accept: application/json;version=4")
    @GET("cockpitFamille/families")
    suspend fun getFamilies(@Query("creation") create :Boolean, @Query("withRoles") withRoles:Boolean = false): Response<Family>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members")
    suspend fun addFamilyMember(@Path("fid") fid:String?, @Body body: RequestBody) : Response<FamilyMember>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members/{mid}/updateAssociatedContracts")
    suspend fun updateAssociatedContracts(@Path("fid") fid:String?, @Path("mid") mid:String?, @Body body: RequestBody) : Response<FamilyMember>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members/{mid}/updatePersonalInfo")
    suspend fun updatePersonalInfo(@Path("fid") fid:String?, @Path("mid") mid:String?, @Body body: RequestBody) : Response<FamilyMember>

    @Headers("Content-Type: application/json","Accept: application/json")
    @DELETE("cockpitFamille/families/{fid}/members/{mid}")
    suspend fun deleteFamilyMember(@Path("fid") fid:String?, @Path("mid") mid:String) : Response<FamilyMember>


    /**
     * The body type is nullable, so a successful response may carry no advantage.
     */
    @Headers("Accept: application/json")
    @GET("cockpitFamille/familyAdvantages")
    suspend fun getFamilyAdvantages() : Response<FamilyAdvantage?>

}
