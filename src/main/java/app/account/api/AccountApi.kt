/*
 * Retrofit builds the implementation of this suspending interface from its annotations: it reads
 * and updates the current user's account, avatar, confidentiality settings, consents, contacts,
 * civility-change form and attachments, and authentication data. Every method returns a Retrofit
 * Response, so callers check the HTTP status and error body themselves instead of getting an
 * exception for a non-2xx reply.
 */
package app.account.api

import app.core.resources.AbstractCoreSettings
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.PermissionResponse
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {

    @GET("account/v2.0/account/users/current")
    @Headers("Accept: application/json")
    suspend fun getCurrentAccount(): Response<AccountResponse>

    @GET("account/avatar?display=webapp")
    @Headers("Accept: application/json")
    suspend fun getAvatar(): Response<AvatarResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("account/avatar?display=webapp")
    suspend fun updateAvatar(@Body file: RequestBody): Response<Void>

    @GET("account/v2.0/confidentiality")
    @Headers("Accept: application/json")
    suspend fun getConfidentiality(@Query("display") milTrk: String? = if (AbstractCoreSettings.instance.isReleaseBuild()) {
        "myh"
    } else {
        "oem"
    }): Response<ConfidentialityResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("account/v2.0/account/users/current/consents/{permId}")
    suspend fun setPermission(@Body permission: RequestBody, @Path("permId") permId: String?, @Query("display") milTrk: String? = if (AbstractCoreSettings.instance.isReleaseBuild()) {
        "myh"
    } else {
        "oem"
    }): Response<PermissionResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("account/v2.0/account/users/current/contacts")
    suspend fun createContact(@Body contact: RequestBody): Response<ContactResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("account/changeCivilityForm")
    suspend fun getChangeCivilityForm(): Response<ChangeCivilityResponse>

    @Headers(
        "Accept: application/json",
        "Accept-Language: en-us",
        "Accept-Encoding: identity"
    )
    @Multipart
    @POST("account/changeCivilityRequest")
    suspend fun postCivilityAttachments(@PartMap files: @JvmSuppressWildcards Map<String, RequestBody>): Response<PostCivilityAttachmentsResponse>

    @GET("account/authentication")
    @Headers("Accept: application/json")
    suspend fun getAuthentication(): Response<AuthenticationResponse>
}
