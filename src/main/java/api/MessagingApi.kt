package api

import com.orange.care.messaging.model.MessagingTokenResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit interface of the chat token service: the token that signs the user in to the chat.
 */
interface MessagingApi {

    @GET("messaging/v1/token")
    fun getToken(): Call<MessagingTokenResponse>?
}
