/*
 * Retrofit declaration of a GET request that fetches a messaging token as JSON and returns an
 * unexecuted Call.
 */
package app.messaging.api

import com.orange.care.messaging.model.MessagingTokenResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

interface MessagingTokenApi {
    @GET("helpme/v3.0/token")
    @Headers("Accept: application/json")
    fun getToken(): Call<MessagingTokenResponse>?
}
