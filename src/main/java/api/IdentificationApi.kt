package api

import com.orange.care.rdv.model.identification.IdentificationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * Retrofit interface for the identity of the signed-in customer (names, postal address holder and
 * the controls that allow changing them).
 */
interface IdentificationApi {

    @GET("account/v2.0/identification/users/current")
    @Headers("Accept: application/json")
    suspend fun getIdentification(): Response<IdentificationResponse>
}
