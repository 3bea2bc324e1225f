/*
 * Declares Retrofit endpoints that manage the current user's push-notification subscriptions:
 * create, update by device id, refresh, and delete by usage id. Each call declares JSON content
 * and accept headers and returns a Call<Void>, so callers receive only the HTTP response status.
 * Request bodies come in as prebuilt RequestBody values.
 */
package push

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PushSubscriptionApi {

    @POST("pushnotif/v2/users/current/pushes/subscriptions")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun subscribe(@Body body: RequestBody?): Call<Void>

    @PUT("pushnotif/v2/users/current/pushes/subscriptions/{deviceId}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun updateSubscription(@Path("deviceId") deviceId: String?, @Body body: RequestBody?): Call<Void>

    /**
     * Refresh uses the v1 path, while the other three endpoints use v2.
     */
    @POST("pushnotif/v1/users/current/pushes/refreshSubscriptions")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun refreshSubscriptions(@Body body: RequestBody?): Call<Void>

    @DELETE("pushnotif/v2/users/current/pushes/subscriptions/{usageId}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun unsubscribe(@Path("usageId") usageId: String?): Call<Void>
}
